// Stand-in for androidx.work.WorkRequest under another made-up name: the same request as
// worker.WorkRequestBase.
package work;

import worker.WorkRequestBase;
import workspec.WorkSpecRecord;

public abstract class Request extends WorkRequestBase {
    protected Request(WorkSpecRecord spec) {
        super(spec);
    }
}
