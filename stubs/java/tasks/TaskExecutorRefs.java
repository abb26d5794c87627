// Stand-in for com.google.android.gms.tasks.TaskExecutors.
package tasks;

public final class TaskExecutorRefs {
    public static final MainThreadExecutor MAIN_THREAD = new MainThreadExecutor();

    private TaskExecutorRefs() {
    }
}
