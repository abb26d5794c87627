// Stand-in for RxJava's SingleMap: the source's value through the mapper.
package h6;

import java.util.function.Function;

public final class a_2<T, R> extends i6.a_2<R> {
    private final i6.a_2<T> source;
    private final Function<? super T, ? extends R> mapper;

    public a_2(i6.a_2<T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(u5.a_2<R> observer) {
        R mapped;
        try {
            mapped = mapper.apply(source.a());
        } catch (Throwable t) {
            observer.onError(t);
            return;
        }
        // A null mapped value goes on to onSuccess, where RxJava's SingleMap signals a
        // NullPointerException instead.
        observer.onSuccess(mapped);
    }
}
