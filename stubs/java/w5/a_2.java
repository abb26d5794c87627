// Stand-in for RxJava's Single (R8 name) as Room's DAOs return it: the blocking get runs the query callable
// and rethrows its failure. Callers reach it as a(), get(), fetch(), getResult() and execute().
package w5;

import java.util.concurrent.Callable;

public final class a_2<T> {
    private final Callable<T> callable;

    public a_2(Callable<T> callable) {
        this.callable = callable;
    }

    /** blockingGet() */
    public T a() {
        try {
            return callable.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * RxJava's Single has no get, fetch, getResult or execute; all four just call a().
     */
    public T get() {
        return a();
    }

    public T fetch() {
        return a();
    }

    public T getResult() {
        return a();
    }

    public T execute() {
        return a();
    }
}
