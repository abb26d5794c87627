// Stand-in for datatransport's Uploader under its R8 name, as ServiceFactory (its Dagger factory) builds it
// with all its dependencies.
package injection;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;

import java.util.concurrent.Executor;

public final class l extends Uploader {
    public final Context context;
    public final t2.e_2 backendRegistry;
    public final z2.d_2 store;
    public final o_2 scheduler;
    public final Executor executor;
    public final a3.b_2 guard;
    public final b3.a_2 clock;
    public final b3.a_2 uptimeClock;

    public l(Context context, t2.e_2 backendRegistry, z2.d_2 store, o_2 scheduler, Executor executor, a3.b_2 guard,
            b3.a_2 clock, b3.a_2 uptimeClock, z2.c metricsStore) {
        super(metricsStore);
        this.context = context;
        this.backendRegistry = backendRegistry;
        this.store = store;
        this.scheduler = scheduler;
        this.executor = executor;
        this.guard = guard;
        this.clock = clock;
        this.uptimeClock = uptimeClock;
    }
}
