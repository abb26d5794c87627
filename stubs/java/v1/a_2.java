// Stand-in for androidx.work.impl.utils.futures.AbstractFuture: d is null until the future completes, then
// the value (NULL for null), a c_2 (failure) or a b_2 (cancellation); get() waits for it.
package v1;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class a_2<V> implements j5.a_2<V> {
    static final Object NULL = new Object();

    public volatile Object d;

    /** Cancellation. */
    public static final class b_2 {
        public final boolean a;

        b_2(boolean interrupted) {
            this.a = interrupted;
        }
    }

    /** Failure. */
    public static final class c_2 {
        public final Throwable a;

        c_2(Throwable exception) {
            this.a = exception;
        }
    }

    protected final synchronized boolean complete(Object result) {
        if (d != null) {
            return false;
        }
        d = result == null ? NULL : result;
        // Wakes waiting get calls only: no listeners run and no afterDone, unlike
        // AbstractFuture.complete.
        notifyAll();
        return true;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Never interrupts a running task, even when asked, unlike AbstractFuture, which calls
        // interruptTask.
        return complete(new b_2(mayInterruptIfRunning));
    }

    @Override
    public final boolean isCancelled() {
        return d instanceof b_2;
    }

    @Override
    public final boolean isDone() {
        return d != null;
    }

    @Override
    public final V get() throws InterruptedException, ExecutionException {
        synchronized (this) {
            while (d == null) {
                wait();
            }
        }
        return result();
    }

    @Override
    public final V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long end = System.nanoTime() + unit.toNanos(timeout);
        synchronized (this) {
            while (d == null) {
                long left = end - System.nanoTime();
                if (left <= 0) {
                    throw new TimeoutException();
                }
                TimeUnit.NANOSECONDS.timedWait(this, left);
            }
        }
        return result();
    }

    @SuppressWarnings("unchecked")
    private V result() throws ExecutionException {
        Object result = d;
        if (result instanceof b_2) {
            throw new CancellationException("Task was cancelled.");
        }
        if (result instanceof c_2) {
            throw new ExecutionException(((c_2) result).a);
        }
        return result == NULL ? null : (V) result;
    }
}
