// Stand-in for the enqueueNew step of WorkManagerImpl.enqueueUniquelyNamedPeriodic: puts the request's work
// under the unique name and schedules it.
package workimpl;

import worker.PeriodicRequest;

public final class EnqueueNewTask implements Runnable {
    public final PeriodicRequest request;
    public final WorkManagerCore manager;
    public final String name;
    public final EnqueueOperation operation;

    public EnqueueNewTask(PeriodicRequest request, WorkManagerCore manager, String name, EnqueueOperation operation) {
        this.request = request;
        this.manager = manager;
        this.name = name;
        this.operation = operation;
    }

    @Override
    public void run() {
        try {
            manager.enqueue(name, request.spec);
            operation.markSuccess();
        } catch (RuntimeException e) {
            operation.markFailure(e);
        }
    }
}
