// Stand-in for androidx.work.impl.utils.EnqueueRunnable: marks the continuation enqueued and the operation
// done (nothing reaches it: the app's work goes through EnqueueUniqueTask and EnqueueNewTask).
package androidx.work.impl.utils;

import androidx.work.impl.OperationImpl;
import androidx.work.impl.WorkContinuationImpl;

public final class EnqueueRunnable implements Runnable {
    private final WorkContinuationImpl continuation;
    private final OperationImpl operation;

    public EnqueueRunnable(WorkContinuationImpl continuation, OperationImpl operation) {
        this.continuation = continuation;
        this.operation = operation;
    }

    @Override
    public void run() {
        // Nothing is stored or scheduled here; the library's run writes the continuation's work to
        // the database and schedules it before it reports success.
        continuation.enqueued = true;
        operation.markSuccess();
    }
}
