// Stand-in for androidx.work.impl.utils.EnqueueRunnable: marks the continuation enqueued and the operation
// done (nothing reaches it: the app's work goes through workimpl).
package utils;

import app.work.Departure;
import app.work.WorkContinuation;

public final class EnqueueRunnable implements Runnable {
    private final WorkContinuation continuation;
    private final Departure operation;

    public EnqueueRunnable(WorkContinuation continuation, Departure operation) {
        this.continuation = continuation;
        this.operation = operation;
    }

    @Override
    public void run() {
        continuation.enqueued = true;
        operation.markSuccess();
    }
}
