// Stand-in for androidx.work.impl.utils.taskexecutor.TaskExecutor: runs the work manager's bookkeeping.
package workexec;

public interface WorkTaskExecutor {
    void executeOnTaskThread(Runnable runnable);
}
