// Stand-in for androidx.work.Constraints: the required network type (codes as the app passes them: 1 not
// required, 2 connected, 3 unmetered, 4 not roaming, 5 metered) and whether the device must be charging.
// The work manager checks these two; the app sets none of the others (device idle, battery not low,
// storage not low, content-URI triggers), and they are not tracked.
package androidx.work;

import java.util.Set;

public final class Constraints {
    public static final Constraints NONE = new Constraints(1, false, false, false, false, -1L, -1L, null);

    /**
     * This is an int code here; WorkManager's Constraints holds a NetworkType enum, read through
     * getRequiredNetworkType().
     */
    public final int requiredNetworkType;
    public final boolean requiresCharging;

    public Constraints(int requiredNetworkType, boolean requiresCharging, boolean requiresDeviceIdle,
            boolean requiresBatteryNotLow, boolean requiresStorageNotLow, long contentTriggerUpdateDelayMillis,
            long contentTriggerMaxDelayMillis, Set contentUriTriggers) {
        this.requiredNetworkType = requiredNetworkType;
        this.requiresCharging = requiresCharging;
    }
}
