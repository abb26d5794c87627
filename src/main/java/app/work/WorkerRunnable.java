/*
 * Starts a worker once a prerequisite future completes. run leaves a result future that has
 * already failed untouched. Otherwise it blocks on future, logs, and links the worker's result
 * future to the future returned by startWork. Any throwable, including one from the wait, fails
 * the result future.
 */
package app.work;

import com.google.common.util.concurrent.ListenableFuture;
import androidx.work.impl.utils.futures.AbstractFuture;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.Logger;
import androidx.work.impl.WorkerWrapper;

public final class WorkerRunnable implements Runnable {
    public final WorkerWrapper worker;
    public final ListenableFuture future;

    public WorkerRunnable(WorkerWrapper workerWrapper, SettableFuture future) {
        this.worker = workerWrapper;
        this.future = future;
    }

    @Override
    public final void run() {
        // A result that has already failed is not overwritten or followed by starting the work.
        if (this.worker.resultFuture.value instanceof AbstractFuture.FailedState) {
            return;
        }
        try {
            // Blocks the running thread; if this future fails, the exception reaches the catch and
            // startWork is never called.
            this.future.get();
            Logger.get().log(WorkerWrapper.TAG, "Starting work for " + this.worker.workSpec.workerClassName);
            WorkerWrapper workerWrapper = this.worker;
            // setFuture makes the result future complete with whatever startWork's future yields.
            workerWrapper.resultFuture.setFuture(workerWrapper.listenableWorker.startWork());
        } catch (Throwable throwable) {
            this.worker.resultFuture.setException(throwable);
        }
    }
}
