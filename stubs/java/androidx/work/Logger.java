// Stand-in for androidx.work.Logger: get() is the shared logger, writing to android.util.Log: warn at warning
// level, log(tag, message) at debug level.
package androidx.work;

import android.util.Log;

public class Logger {
    private static final Logger INSTANCE = new Logger();

    protected Logger() {
    }

    public static Logger get() {
        return INSTANCE;
    }

    public void warn(String tag, String message) {
        Log.w(tag, message);
    }

    /**
     * There is no level filter here; WorkManager's default logger skips debug messages.
     */
    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}
