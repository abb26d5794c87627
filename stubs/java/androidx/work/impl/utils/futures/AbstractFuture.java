// Stand-in for androidx.work.impl.utils.futures.AbstractFuture: value is null until the future completes,
// then the result (NULL for null) or a FailedState; get() waits for it.
package androidx.work.impl.utils.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

/**
 * Keeps only the first completion, which get() blocks for; unlike the library's AbstractFuture,
 * completing here runs no listeners.
 */
public abstract class AbstractFuture<V> implements ListenableFuture<V> {
    private static final Object NULL = new Object();

    public volatile Object value;

    public static final class FailedState {
        public final Throwable exception;

        FailedState(Throwable exception) {
            this.exception = exception;
        }
    }

    protected final synchronized boolean complete(Object result) {
        if (value != null) {
            return false;
        }
        value = result == null ? NULL : result;
        notifyAll();
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final V get() throws InterruptedException, ExecutionException {
        Object result;
        synchronized (this) {
            while (value == null) {
                wait();
            }
            result = value;
        }
        if (result instanceof FailedState) {
            throw new ExecutionException(((FailedState) result).exception);
        }
        return result == NULL ? null : (V) result;
    }
}
