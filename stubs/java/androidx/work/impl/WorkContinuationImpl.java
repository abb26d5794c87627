// Stand-in for androidx.work.impl.WorkContinuationImpl: requests to enqueue under a unique name with a policy.
package androidx.work.impl;

import java.util.List;

public final class WorkContinuationImpl {
    public final WorkManagerImpl scheduler;
    public final String name;
    public final int policy;
    public final List requests;
    public boolean enqueued;

    public WorkContinuationImpl(WorkManagerImpl scheduler, String name, int policy, List requests) {
        this.scheduler = scheduler;
        this.name = name;
        this.policy = policy;
        this.requests = requests;
    }
}
