// Stand-in for R8-merged Rx mapper lambdas (ids 8-10) applied to Apollo responses: each hands the
// response on unchanged.
package t1;

import java.util.function.Function;

public final class s_2 implements Function<Object, Object> {
    private final int id;

    public s_2(int id) {
        this.id = id;
    }

    @Override
    public Object apply(Object response) {
        return response;
    }
}
