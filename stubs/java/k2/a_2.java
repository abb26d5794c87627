// Stand-in for Apollo Kotlin's NetworkTransport: runs one operation and returns its response.
package k2;

public interface a_2 {
    <D> a2.e_2<D> execute(a2.q_2<D> operation, a2.g_2 customScalarAdapters) throws Exception;
}
