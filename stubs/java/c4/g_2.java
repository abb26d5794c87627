// Stand-in for com.google.android.gms.tasks.TaskExecutors under its obfuscated name: a = the main thread.
package c4;

import tasks.MainThreadExecutor;
import tasks.TaskExecutorRefs;

public final class g_2 {
    public static final MainThreadExecutor a = TaskExecutorRefs.MAIN_THREAD;

    private g_2() {
    }
}
