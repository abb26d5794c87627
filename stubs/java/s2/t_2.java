// Stand-in for R8-merged Rx mapper lambdas (ids 6-8) applied to Apollo responses: each hands the
// response on unchanged.
package s2;

import java.util.function.Function;

public final class t_2 implements Function<Object, Object> {
    private final int id;

    public t_2(int id) {
        this.id = id;
    }

    @Override
    public Object apply(Object response) {
        return response;
    }
}
