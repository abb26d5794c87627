// Stand-in for Apollo Kotlin's DefaultHttpRequestComposer: the server URL and the POST body
// {"operationName", "variables", "query"} of an operation.
package b2;

public final class c {
    public final String serverUrl;

    public c(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String compose(a2.q_2<?> operation, a2.g_2 customScalarAdapters) {
        e2.e_2 writer = new e2.e_2();
        writer.g();
        writer.q0("operationName").value(operation.name());
        writer.q0("variables").g();
        operation.a(writer, customScalarAdapters);
        writer.k();
        writer.q0("query").value(operation.d());
        writer.k();
        return writer.toString();
    }
}
