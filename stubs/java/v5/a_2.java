// Stand-in for RxJava's Maybe.fromCallable (R8 name): e() is blockingGet, null when the callable gives null.
package v5;

import java.util.concurrent.Callable;

public final class a_2<T> {
    private final Callable<T> callable;

    public a_2(Callable<T> callable) {
        this.callable = callable;
    }

    public T e() {
        try {
            return callable.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
