// Stand-in for Apollo Kotlin's WebSocketNetworkTransport and its Builder (a = headers). Constructed
// only: the app runs queries, which go through the HTTP transport, and no subscription.
package m2;

import java.util.ArrayList;
import java.util.List;

public final class g_2 implements k2.a_2 {
    private final String serverUrl;

    public g_2(String serverUrl, List<Object> headers, m2.a_2 engine, long idleTimeoutMillis, c.a_2 protocolFactory,
            Object reconnectWhen) {
        this.serverUrl = serverUrl;
    }

    @Override
    public <D> a2.e_2<D> execute(a2.q_2<D> operation, a2.g_2 customScalarAdapters) {
        // Throws for every operation, where Apollo's transport sends it over the WebSocket.
        throw new UnsupportedOperationException("No WebSocket transport for " + operation.name() + " at " + serverUrl);
    }

    public static final class a_2 {
        public final ArrayList<Object> a = new ArrayList<>();
    }
}
