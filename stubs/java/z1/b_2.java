// Stand-in for Apollo Kotlin's ApolloClient and its Builder (a = custom scalar adapters builder,
// b = interceptors, c = HTTP interceptors, d = execution context, e = server URL). Queries go to the
// HTTP transport.
package z1;

import java.util.ArrayList;
import java.util.List;

public final class b_2 {
    private final k2.a_2 networkTransport;
    private final a2.g_2 customScalarAdapters;

    /**
     * The subscription transport, interceptors and execution context are ignored; the real
     * ApolloClient runs queries through its interceptors.
     */
    public b_2(k2.a_2 networkTransport, a2.g_2 customScalarAdapters, k2.a_2 subscriptionNetworkTransport,
            List<Object> interceptors, a2.i_2 executionContext) {
        this.networkTransport = networkTransport;
        this.customScalarAdapters = customScalarAdapters;
    }

    public <D> a2.e_2<D> execute(a2.q_2<D> query) throws Exception {
        return networkTransport.execute(query, customScalarAdapters);
    }

    public static final class a_2 {
        public final a2.g_2.a_2 a = new a2.g_2.a_2();
        public final ArrayList<Object> b = new ArrayList<>();
        public final ArrayList<Object> c = new ArrayList<>();
        public a2.i_2 d = new a2.i_2();
        public String e;
    }
}
