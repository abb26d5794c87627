// Stand-in for datatransport's Uploader as ResultHandler's metrics reset reaches it: its client health metrics
// store. injection.l, Uploader under its R8 name, is one of these.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class Uploader {
    public final z2.c clientHealthMetricsStore;

    public Uploader(z2.c clientHealthMetricsStore) {
        this.clientHealthMetricsStore = clientHealthMetricsStore;
    }
}
