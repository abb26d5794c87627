// Stand-in for the serial-executor step of WorkManagerImpl.enqueueUniquelyNamedPeriodic: work already held
// under the name (and not cancelled) is updated with the new request; otherwise the new request is enqueued.
package androidx.work.impl;

import androidx.work.PeriodicWorkRequest;
import androidx.work.impl.model.WorkSpec;

public final class EnqueueUniqueTask implements Runnable {
    public final WorkManagerImpl manager;
    public final OperationImpl operation;
    public final EnqueueNewTask enqueueNew;
    public final PeriodicWorkRequest request;

    public EnqueueUniqueTask(WorkManagerImpl manager, OperationImpl operation, EnqueueNewTask enqueueNew,
            PeriodicWorkRequest request) {
        this.manager = manager;
        this.operation = operation;
        this.enqueueNew = enqueueNew;
        this.request = request;
    }

    @Override
    public void run() {
        WorkSpec current = manager.database.get(enqueueNew.name);
        boolean cancelled;
        if (current != null) {
            synchronized (current) {
                cancelled = current.state == WorkManagerImpl.CANCELLED;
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
