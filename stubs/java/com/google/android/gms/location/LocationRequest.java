// Stand-in for com.google.android.gms.location.LocationRequest: priority (d), interval (e), fastest interval
// (f), maximum update delay (h) and maximum update age (l), with its builder a_2. The location client asks
// LocationManager for updates at the interval.
package com.google.android.gms.location;

import android.os.WorkSource;

public final class LocationRequest {
    public int d;
    public long e;
    public long f;
    public long h;
    public long l;

    /**
     * Keeps only priority, interval, fastest interval, maximum delay and maximum age; duration,
     * expiry, maximum updates, minimum distance and the rest are dropped, while the library's
     * request keeps them all.
     */
    public LocationRequest(int priority, long intervalMillis, long minUpdateIntervalMillis, long maxUpdateDelayMillis,
            long durationMillis, long expireAtMillis, int maxUpdates, float minUpdateDistanceMeters,
            boolean waitForAccurateLocation, long maxUpdateAgeMillis, int granularity, int throttleBehavior,
            String moduleId, boolean bypass, WorkSource workSource, Object impersonation) {
        this.d = priority;
        this.e = intervalMillis;
        this.f = minUpdateIntervalMillis;
        this.h = maxUpdateDelayMillis;
        this.l = maxUpdateAgeMillis;
    }

    /** LocationRequest.Builder: a = priority, c = interval, c(long) = setMinUpdateIntervalMillis, a() = build. */
    public static final class a_2 {
        public int a = 102;
        public long c;
        private long minUpdateIntervalMillis = -1L;

        public a_2() {
        }

        public a_2 c(long millis) {
            minUpdateIntervalMillis = millis;
            return this;
        }

        public LocationRequest a() {
            long minUpdate = minUpdateIntervalMillis == -1L ? c : Math.min(minUpdateIntervalMillis, c);
            return new LocationRequest(a, c, minUpdate, 0L, Long.MAX_VALUE, Long.MAX_VALUE, Integer.MAX_VALUE, 0.0f,
                    false, c, 0, 0, null, false, new WorkSource(), null);
        }
    }
}
