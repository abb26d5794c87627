// Stand-in for Apollo Kotlin's Adapter<T>: writes a value to JSON (a) and reads it back (e).
package a2;

public interface a_2<T> {
    void a(e2.e_2 writer, g_2 customScalarAdapters, T value);

    T e(e2.d_2 reader, g_2 customScalarAdapters);
}
