// Stand-in for androidx.work.WorkRequest: a request to run a worker, described by its spec; Builder fills
// the spec (constraints, delays, backoff) before build().
package worker;

import androidx.work.ListenableWorker;

import workspec.WorkSpecRecord;

public abstract class WorkRequestBase {
    public final WorkSpecRecord spec;

    protected WorkRequestBase(WorkSpecRecord spec) {
        this.spec = spec;
    }

    public abstract static class Builder {
        public WorkSpecRecord spec;
        public boolean backoffSet;

        protected Builder(Class<? extends ListenableWorker> workerClass) {
            this.spec = new WorkSpecRecord(workerClass.getName());
        }

        public abstract WorkRequestBase build();
    }
}
