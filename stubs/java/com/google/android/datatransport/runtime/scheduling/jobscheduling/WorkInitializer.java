// Stand-in for datatransport's WorkInitializer: its event store and work scheduler, which ResultHandler uses
// to schedule every transport context that has pending events again.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class WorkInitializer {
    public final z2.d_2 store;
    public final injection.o_2 scheduler;

    public WorkInitializer(z2.d_2 store, injection.o_2 scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
