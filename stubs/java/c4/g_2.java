// Stand-in for com.google.android.gms.tasks.TaskExecutors under its obfuscated name: a = the main thread.
package c4;

import com.google.android.gms.tasks.MainThreadExecutor;
import com.google.android.gms.tasks.TaskExecutors;

public final class g_2 {
    public static final MainThreadExecutor a = TaskExecutors.MAIN_THREAD;

    private g_2() {
    }
}
