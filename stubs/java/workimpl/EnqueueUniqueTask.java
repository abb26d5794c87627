// Stand-in for the serial-executor step of WorkManagerImpl.enqueueUniquelyNamedPeriodic: work already held
// under the name (and not cancelled) is updated with the new request; otherwise the new request is enqueued.
package workimpl;

import worker.PeriodicRequest;
import workspec.WorkSpecRecord;

public final class EnqueueUniqueTask implements Runnable {
    public final WorkManagerCore manager;
    public final EnqueueOperation operation;
    public final EnqueueNewTask enqueueNew;
    public final PeriodicRequest request;

    public EnqueueUniqueTask(WorkManagerCore manager, EnqueueOperation operation, EnqueueNewTask enqueueNew,
            PeriodicRequest request) {
        this.manager = manager;
        this.operation = operation;
        this.enqueueNew = enqueueNew;
        this.request = request;
    }

    @Override
    public void run() {
        WorkSpecRecord current = manager.database.get(enqueueNew.name);
        boolean cancelled;
        if (current != null) {
            synchronized (current) {
                cancelled = current.state == WorkManagerCore.CANCELLED;
            }
        } else {
            cancelled = true;
        }
        if (cancelled) {
            enqueueNew.run();
        } else {
            manager.update(enqueueNew.name, current, request.spec);
            operation.markSuccess();
        }
    }
}
