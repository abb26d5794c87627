// Stand-in for androidx.work.Logger: get() is the shared logger, writing to android.util.Log.
package worker;

import android.util.Log;

public class WorkLogger {
    private static final WorkLogger INSTANCE = new WorkLogger();

    protected WorkLogger() {
    }

    public static WorkLogger get() {
        return INSTANCE;
    }

    public void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
