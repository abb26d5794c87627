// Stand-in for Apollo Kotlin's ObjectAdapter: opens and closes the JSON object around the wrapped
// adapter, which reads or writes the fields.
package a2;

public class o_2<T> implements a_2<T> {
    private final a_2<T> wrapped;

    public o_2(a_2<T> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void a(e2.e_2 writer, g_2 customScalarAdapters, T value) {
        writer.g();
        wrapped.a(writer, customScalarAdapters, value);
        writer.k();
    }

    @Override
    public T e(e2.d_2 reader, g_2 customScalarAdapters) {
        reader.beginObject();
        T value = wrapped.e(reader, customScalarAdapters);
        reader.endObject();
        return value;
    }
}
