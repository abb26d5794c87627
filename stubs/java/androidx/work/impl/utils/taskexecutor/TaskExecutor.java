// Stand-in for androidx.work.impl.utils.taskexecutor.TaskExecutor: runs the work manager's bookkeeping.
package androidx.work.impl.utils.taskexecutor;

public interface TaskExecutor {
    void executeOnTaskThread(Runnable runnable);
}
