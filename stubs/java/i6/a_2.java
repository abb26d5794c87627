// Stand-in for RxJava's Single: A = subscribeOn(scheduler), a = blockingGet.
package i6;

public abstract class a_2<T> {
    protected abstract void subscribeActual(u5.a_2<T> observer);

    public final a_2<T> A(o6.a_2 scheduler) {
        a_2<T> source = this;
        return new a_2<T>() {
            @Override
            protected void subscribeActual(u5.a_2<T> observer) {
                scheduler.execute(() -> source.subscribeActual(observer));
            }
        };
    }

    public final T a() {
        u5.a_2<T> observer = new u5.a_2<>();
        subscribeActual(observer);
        return observer.a();
    }
}
