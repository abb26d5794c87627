// Stand-in for androidx.work.impl.utils.WorkForegroundRunnable: d = the future of the whole step (cancelled
// when the work stops), g = the worker whose foreground info it asks for (ListenableWorker.a()).
package u1;

import androidx.work.ListenableWorker;

public final class v_2 {
    public final v1.c<Void> d;
    public final ListenableWorker g;

    public v_2(v1.c<Void> future, ListenableWorker worker) {
        this.d = future;
        this.g = worker;
    }
}
