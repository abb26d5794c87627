// Stand-in for Room's RxRoom (R8 name): createSingle wraps a query callable in a w5.a_2 Single.
package y0;

import java.util.concurrent.Callable;

public final class t_2 {
    private t_2() {
    }

    public static <T> w5.a_2<T> a(Callable<T> callable) {
        return new w5.a_2<>(callable);
    }
}
