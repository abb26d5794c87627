// Stand-in for androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor: one background thread (ended
// when idle for a minute) that runs the work manager's tasks in order (serialExecutor).
package androidx.work.impl.utils.taskexecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class WorkManagerTaskExecutor implements TaskExecutor {
    public final Executor serialExecutor;

    public WorkManagerTaskExecutor() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                runnable -> {
                    Thread thread = new Thread(runnable, "WM.task");
                    thread.setDaemon(true);
                    return thread;
                });
        executor.allowCoreThreadTimeOut(true);
        this.serialExecutor = executor;
    }

    @Override
    public void executeOnTaskThread(Runnable runnable) {
        serialExecutor.execute(runnable);
    }
}
