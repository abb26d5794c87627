// Stand-in for datatransport's Uploader as ServiceFactory builds it: the same uploader as EmptyMap, with all
// its dependencies.
package injection;

import android.content.Context;

import java.util.concurrent.Executor;

public final class l extends EmptyMap {
    public final Context context;
    public final t2.e_2 backendRegistry;
    public final Executor executor;
    public final a3.b_2 guard;
    public final b3.a_2 clock;
    public final b3.a_2 uptimeClock;
    public final z2.c metricsStore;

    public l(Context context, t2.e_2 backendRegistry, z2.d_2 store, o_2 scheduler, Executor executor, a3.b_2 guard,
            b3.a_2 clock, b3.a_2 uptimeClock, z2.c metricsStore) {
        super(store, scheduler);
        this.context = context;
        this.backendRegistry = backendRegistry;
        this.executor = executor;
        this.guard = guard;
        this.clock = clock;
        this.uptimeClock = uptimeClock;
        this.metricsStore = metricsStore;
    }
}
