// Stand-in for androidx.work.OneTimeWorkRequest: a request run once (only the app/work leftovers name it).
package work;

import workspec.WorkSpecRecord;

public final class OneTimeRequest extends Request {
    public OneTimeRequest(WorkSpecRecord spec) {
        super(spec);
    }
}
