// Stand-in for androidx.work.WorkRequest: a request to run a worker, described by its spec; Builder fills
// the spec (constraints, delays, backoff) before build().
package androidx.work;

import androidx.work.impl.model.WorkSpec;

public abstract class WorkRequest {
    public final WorkSpec spec;

    protected WorkRequest(WorkSpec spec) {
        this.spec = spec;
    }

    public abstract static class Builder {
        public WorkSpec spec;
        public boolean backoffSet;

        protected Builder(Class<? extends ListenableWorker> workerClass) {
            this.spec = new WorkSpec(workerClass.getName());
        }

        public abstract WorkRequest build();
    }
}
