// Stand-in for androidx.work.Logger under another made-up name: the same logger as worker.WorkLogger, with
// log(tag, message) at debug level.
package work;

import android.util.Log;

public final class WorkLogger extends worker.WorkLogger {
    private static final WorkLogger INSTANCE = new WorkLogger();

    private WorkLogger() {
    }

    public static WorkLogger get() {
        return INSTANCE;
    }

    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}
