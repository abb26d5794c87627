// Stand-in for Apollo Kotlin's Query<D>: c = id, d = document, name = operation name, a = writes the
// variables, b = the adapter that reads "data".
package a2;

public interface q_2<D> extends p_2 {
    String c();

    String d();

    String name();

    void a(e2.e_2 writer, g_2 customScalarAdapters);

    o_2<D> b();
}
