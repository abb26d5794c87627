// Stand-in for RxJava's BlockingMultiObserver: receives one success or error; a() waits for it and
// returns the value or rethrows the error (checked ones wrapped in RuntimeException).
package u5;

import java.util.concurrent.CountDownLatch;

public final class a_2<T> {
    private final CountDownLatch done = new CountDownLatch(1);
    private T value;
    private Throwable error;

    public void onSuccess(T value) {
        this.value = value;
        done.countDown();
    }

    public void onError(Throwable error) {
        this.error = error;
        done.countDown();
    }

    public T a() {
        try {
            done.await();
        } catch (InterruptedException e) {
            // An interrupt leaves the upstream running; RxJava's observer disposes it first.
            throw new RuntimeException(e);
        }
        if (error instanceof RuntimeException) {
            throw (RuntimeException) error;
        } else if (error instanceof Error) {
            throw (Error) error;
        } else if (error != null) {
            throw new RuntimeException(error);
        }
        return value;
    }
}
