// Stand-in for androidx.work.impl.WorkerWrapper: a worker with its spec and the future of its result.
package androidx.work.impl;

import androidx.work.ListenableWorker;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;

public final class WorkerWrapper {
    public static final String TAG = "WM-WorkerWrapper";

    public final SettableFuture<ListenableWorker.Result> resultFuture = new SettableFuture<>();
    public final WorkSpec workSpec;
    public final ListenableWorker listenableWorker;

    public WorkerWrapper(WorkSpec workSpec, ListenableWorker listenableWorker) {
        this.workSpec = workSpec;
        this.listenableWorker = listenableWorker;
    }
}
