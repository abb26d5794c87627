// Stand-in for androidx.work.impl.utils.DurationApi26Impl (the file class of toMillisCompat, Duration's
// toMillis as WorkManager calls it): a Duration in milliseconds.
package androidx.work.impl.utils;

import java.time.Duration;

public final class DurationApi26Impl {
    private DurationApi26Impl() {
    }

    public static long toMillisCompat(Duration duration) {
        return duration.toMillis();
    }
}
