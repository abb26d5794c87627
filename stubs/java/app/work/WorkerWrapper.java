// Stand-in for androidx.work.impl.WorkerWrapper: a worker with its spec and the future of its result.
package app.work;

import androidx.work.ListenableWorker;

import futures.ResultFuture;
import workspec.WorkSpecRecord;

public final class WorkerWrapper {
    public static final String TAG = "WM-WorkerWrapper";

    public final ResultFuture<ListenableWorker.Result> resultFuture = new ResultFuture<>();
    public final WorkSpecRecord workSpec;
    public final ListenableWorker listenableWorker;

    public WorkerWrapper(WorkSpecRecord workSpec, ListenableWorker listenableWorker) {
        this.workSpec = workSpec;
        this.listenableWorker = listenableWorker;
    }
}
