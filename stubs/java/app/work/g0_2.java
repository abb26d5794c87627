// Stand-in for androidx.work.impl.WorkerWrapper under its R8 name (androidx.work.impl.WorkerWrapper is the same
// class under its own name): s = the future of the worker's result, cancelled when the work is stopped.
package app.work;

import androidx.work.ListenableWorker;

public final class g0_2 {
    public final v1.c<ListenableWorker.Result> s = new v1.c<>();
}
