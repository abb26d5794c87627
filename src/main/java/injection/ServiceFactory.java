package injection;

import android.content.Context;

import h1.r_2;

import java.util.concurrent.Executor;

import injection.l;
import injection.o_2;

/**
 * Builds a new l on every get(), pulling a fresh value from each provider; nothing is cached here.
 */
public final class ServiceFactory implements u2.b_2 {
    public final p6.a_2<Context> contextProvider;
    public final p6.a_2<t2.e_2> configProvider;
    public final p6.a_2<z2.d_2> storeProvider;
    public final p6.a_2<o_2> settingsProvider;
    public final p6.a_2<Executor> executorProvider;
    public final p6.a_2<a3.b_2> clockProvider;
    public final p6.a_2<b3.a_2> primaryFilterProvider;
    public final p6.a_2<b3.a_2> secondaryFilterProvider;
    public final p6.a_2<z2.c> monitorProvider;

    public ServiceFactory(p6.a_2 contextProvider, p6.a_2 configProvider, p6.a_2 storeProvider,
            r_2 settingsProvider, p6.a_2 executorProvider, p6.a_2 clockProvider, p6.a_2 monitorProvider) {
        // Both filters are fixed instances, not constructor parameters, so callers cannot swap
        // them.
        b3.b_2 primaryFilter = b3.b_2.a_2.a;
        b3.c secondaryFilter = b3.c.a_2.a;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.settingsProvider = settingsProvider;
        this.executorProvider = executorProvider;
        this.clockProvider = clockProvider;
        primaryFilterProvider = primaryFilter;
        secondaryFilterProvider = secondaryFilter;
        this.monitorProvider = monitorProvider;
    }

    @Override
    public final Object get() {
        // Argument order must match l's constructor. The two filters share type b3.a_2, so
        // swapping them would still compile.
        return new l(
                contextProvider.get(),
                configProvider.get(),
                storeProvider.get(),
                settingsProvider.get(),
                executorProvider.get(),
                clockProvider.get(),
                primaryFilterProvider.get(),
                secondaryFilterProvider.get(),
                monitorProvider.get());
    }
}
