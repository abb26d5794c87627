// Stand-in for androidx.work.impl.utils.futures.SettableFuture: completed once by set, setException or
// setFuture (which waits for the other future's outcome).
package androidx.work.impl.utils.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public final class SettableFuture<V> extends AbstractFuture<V> {
    public boolean set(V result) {
        return complete(result);
    }

    public boolean setException(Throwable throwable) {
        return complete(new FailedState(throwable));
    }

    public boolean setFuture(ListenableFuture<? extends V> future) {
        // This blocks the calling thread until the other future completes; the library's setFuture
        // returns at once and copies the outcome when it arrives.
        try {
            return set(future.get());
        } catch (ExecutionException e) {
            return setException(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return setException(e);
        }
    }
}
