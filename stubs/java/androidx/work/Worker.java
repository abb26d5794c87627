// Stand-in for androidx.work.Worker: a ListenableWorker whose doWork() runs synchronously on the thread that
// starts it (the work manager's worker executor).
package androidx.work;

import android.content.Context;

import concurrent.ListenableFuture;
import futures.ResultFuture;

public abstract class Worker extends ListenableWorker {
    public Worker(Context context, WorkerParameters params) {
        super(context, params);
    }

    public abstract Result doWork();

    @Override
    public final ListenableFuture<Result> startWork() {
        ResultFuture<Result> future = new ResultFuture<>();
        try {
            future.set(doWork());
        } catch (Throwable t) {
            future.setException(t);
        }
        return future;
    }
}
