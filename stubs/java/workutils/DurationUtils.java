// Stand-in for androidx.work's Duration helper: a Duration in milliseconds.
package workutils;

import java.time.Duration;

public final class DurationUtils {
    private DurationUtils() {
    }

    public static long toMillis(Duration duration) {
        return duration.toMillis();
    }
}
