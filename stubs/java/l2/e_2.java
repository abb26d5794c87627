// Stand-in for Apollo Kotlin's HttpNetworkTransport and its Builder (a = server URL, b = HTTP
// interceptors): POSTs the composed operation and reads "data" with the operation's own adapter.
package l2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class e_2 implements k2.a_2 {
    private final b2.c composer;
    private final l2.a_2 engine;

    /**
     * Interceptors and exposeErrorBody are ignored, unlike Apollo's transport, which runs the
     * interceptors on each request.
     */
    public e_2(b2.c composer, l2.a_2 engine, List<Object> interceptors, boolean exposeErrorBody) {
        this.composer = composer;
        this.engine = engine;
    }

    @Override
    public <D> a2.e_2<D> execute(a2.q_2<D> operation, a2.g_2 customScalarAdapters) throws Exception {
        String body = engine.post(composer.serverUrl, composer.compose(operation, customScalarAdapters));
        Object data = new JSONObject(body).opt("data");
        if (!(data instanceof JSONObject)) {
            return new a2.e_2<>(null);
        }
        return new a2.e_2<>(operation.b().e(new e2.d_2(data), customScalarAdapters));
    }

    public static final class a_2 {
        public String a;
        public final ArrayList<Object> b = new ArrayList<>();
    }
}
