// Stand-in for androidx.work.impl.utils.futures.SettableFuture: i(value) = set, j(throwable) = setException,
// k(future) = setFuture (completes with the other future's outcome once it has one, on a helper thread).
package v1;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class c<V> extends a_2<V> {
    public boolean i(V value) {
        return complete(value);
    }

    public boolean j(Throwable throwable) {
        return complete(new c_2(throwable));
    }

    public boolean k(j5.a_2<? extends V> future) {
        if (d != null) {
            return false;
        }
        if (future.isDone()) {
            follow(future);
        } else {
            // A pending future gets its own daemon thread blocked on get, where AndroidX's
            // setFuture adds a listener to it instead.
            Thread waiter = new Thread(() -> follow(future), "SettableFuture");
            waiter.setDaemon(true);
            waiter.start();
        }
        return true;
    }

    private void follow(j5.a_2<? extends V> future) {
        try {
            i(future.get());
        } catch (CancellationException e) {
            cancel(false);
        } catch (ExecutionException e) {
            j(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            j(e);
        }
    }
}
