package app.work;

import concurrent.ListenableFuture;
import futures.BaseFuture;
import futures.ResultFuture;
import work.WorkLogger;

public final class WorkerRunnable implements Runnable {
    public final WorkerWrapper worker;
    public final ListenableFuture future;

    public WorkerRunnable(WorkerWrapper workerWrapper, ResultFuture covariantValueSettableFuture) {
        this.worker = workerWrapper;
        this.future = covariantValueSettableFuture;
    }

    @Override
    public final void run() {
        // Once the result has failed, the worker is never started.
        if (this.worker.resultFuture.value instanceof BaseFuture.FailedState) {
            return;
        }
        try {
            // Blocks until the prerequisite future completes. If it fails, the exception goes to
            // the result and the work is not started.
            this.future.get();
            WorkLogger.get().log(WorkerWrapper.TAG, "Starting work for " + this.worker.workSpec.workerClassName);
            WorkerWrapper workerWrapper = this.worker;
            // The worker's own future is chained into the result.
            workerWrapper.resultFuture.setFuture(workerWrapper.listenableWorker.startWork());
        } catch (Throwable throwable) {
            this.worker.resultFuture.setException(throwable);
        }
    }
}
