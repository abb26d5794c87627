// Stand-in for androidx.work.impl.workers.ConstraintTrackingWorker: i = its lock, j = whether its constraints
// changed, k = its result future. Nothing enqueues it (no delegate worker exists), so startWork fails.
package androidx.work.impl.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

public final class ConstraintTrackingWorker extends ListenableWorker {
    public final Object i = new Object();
    public volatile boolean j;
    public v1.c<ListenableWorker.Result> k;

    public ConstraintTrackingWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableFuture<ListenableWorker.Result> startWork() {
        SettableFuture<ListenableWorker.Result> future = new SettableFuture<>();
        // This always fails at once; the library's worker builds the delegate named in its input
        // data and runs it.
        future.set(ListenableWorker.Result.failure());
        return future;
    }
}
