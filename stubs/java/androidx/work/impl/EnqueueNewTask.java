// Stand-in for the enqueueNew step of WorkManagerImpl.enqueueUniquelyNamedPeriodic: puts the request's work
// under the unique name and schedules it.
package androidx.work.impl;

import androidx.work.PeriodicWorkRequest;

public final class EnqueueNewTask implements Runnable {
    public final PeriodicWorkRequest request;
    public final WorkManagerImpl manager;
    public final String name;
    public final OperationImpl operation;

    public EnqueueNewTask(PeriodicWorkRequest request, WorkManagerImpl manager, String name, OperationImpl operation) {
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
