// Stand-in for androidx.work.impl.WorkContinuationImpl: requests to enqueue under a unique name with a policy.
package app.work;

import java.util.List;

public final class WorkContinuation {
    public final WorkScheduler scheduler;
    public final String name;
    public final int policy;
    public final List requests;
    public boolean enqueued;

    public WorkContinuation(WorkScheduler scheduler, String name, int policy, List requests) {
        this.scheduler = scheduler;
        this.name = name;
        this.policy = policy;
        this.requests = requests;
    }
}
