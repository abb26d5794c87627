/*
 * Builds a new l on each get from nine values: seven providers handed to the constructor and two
 * clocks fixed there. get queries every provider on every call, so any reuse of instances is up to
 * the providers themselves.
 */
package injection;

import android.content.Context;

import h1.r_2;

import java.util.concurrent.Executor;

import injection.l;
import injection.o_2;

public final class ServiceFactory implements u2.b_2 {
    /**
     * None of these fields is checked for null, so a null provider fails with a
     * NullPointerException only when get first reads it.
     */
    public final p6.a_2<Context> contextProvider;
    public final p6.a_2<t2.e_2> backendRegistryProvider;
    public final p6.a_2<z2.d_2> storeProvider;
    public final p6.a_2<o_2> schedulerProvider;
    public final p6.a_2<Executor> executorProvider;
    public final p6.a_2<a3.b_2> guardProvider;
    public final p6.a_2<b3.a_2> eventClockProvider;
    public final p6.a_2<b3.a_2> uptimeClockProvider;
    public final p6.a_2<z2.c> metricsStoreProvider;

    /**
     * Parameters and fields line up by name, not by position. The two clock fields sit between
     * guardProvider and metricsStoreProvider in l's argument order, but they are not parameters.
     */
    public ServiceFactory(p6.a_2 contextProvider, p6.a_2 backendRegistryProvider, p6.a_2 storeProvider,
            r_2 schedulerProvider, p6.a_2 executorProvider, p6.a_2 guardProvider, p6.a_2 metricsStoreProvider) {
        // Both clocks are fixed instances, not constructor parameters, so callers cannot swap
        // them.
        b3.b_2 eventClock = b3.b_2.a_2.a;
        b3.c uptimeClock = b3.c.a_2.a;
        this.contextProvider = contextProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.storeProvider = storeProvider;
        this.schedulerProvider = schedulerProvider;
        this.executorProvider = executorProvider;
        this.guardProvider = guardProvider;
        // The clock constants are themselves providers, so get reads them through get just like
        // the injected ones.
        eventClockProvider = eventClock;
        uptimeClockProvider = uptimeClock;
        this.metricsStoreProvider = metricsStoreProvider;
    }

    @Override
    public final Object get() {
        // Argument order must match l's constructor. The two clocks share type b3.a_2, so
        // swapping them would still compile.
        return new l(
                contextProvider.get(),
                backendRegistryProvider.get(),
                storeProvider.get(),
                schedulerProvider.get(),
                executorProvider.get(),
                guardProvider.get(),
                eventClockProvider.get(),
                uptimeClockProvider.get(),
                metricsStoreProvider.get());
    }
}
