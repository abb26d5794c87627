// Stand-in for RxJava's Schedulers; a is the io scheduler, a pool of daemon threads.
package o6;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class a_2 {
    public static final a_2 a = new a_2(Executors.newCachedThreadPool(runnable -> {
        // Every thread is named io, not RxCachedThreadScheduler-n.
        Thread thread = new Thread(runnable, "io");
        thread.setDaemon(true);
        return thread;
    }));

    private final ExecutorService executor;

    private a_2(ExecutorService executor) {
        this.executor = executor;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
