// Stand-in for androidx.work.Worker: a ListenableWorker whose doWork() runs synchronously on the thread that
// starts it (the work manager's worker executor).
package androidx.work;

import android.content.Context;

import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class Worker extends ListenableWorker {
    public Worker(Context context, WorkerParameters params) {
        super(context, params);
    }

    public abstract Result doWork();

    @Override
    public final ListenableFuture<Result> startWork() {
        SettableFuture<Result> future = new SettableFuture<>();
        try {
            // The library runs doWork on a background executor; here startWork returns only after
            // doWork ends.
            future.set(doWork());
        } catch (Throwable t) {
            future.setException(t);
        }
        return future;
    }
}
