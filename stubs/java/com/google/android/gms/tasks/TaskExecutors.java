// Stand-in for com.google.android.gms.tasks.TaskExecutors.
package com.google.android.gms.tasks;

public final class TaskExecutors {
    /**
     * The real field is typed Executor.
     */
    public static final MainThreadExecutor MAIN_THREAD = new MainThreadExecutor();

    private TaskExecutors() {
    }
}
