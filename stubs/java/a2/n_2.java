// Stand-in for Apollo Kotlin's NullableAdapter: JSON null in and out, anything else through the
// wrapped adapter.
package a2;

public final class n_2<T> implements a_2<T> {
    private final a_2<T> wrapped;

    public n_2(a_2<T> wrapped) {
        // Apollo Kotlin's NullableAdapter rejects a wrapped adapter that is already nullable, and
        // this stub accepts it.
        this.wrapped = wrapped;
    }

    @Override
    public void a(e2.e_2 writer, g_2 customScalarAdapters, T value) {
        if (value == null) {
            writer.k0();
        } else {
            wrapped.a(writer, customScalarAdapters, value);
        }
    }

    @Override
    public T e(e2.d_2 reader, g_2 customScalarAdapters) {
        if (reader.A() == e2.d_2.NULL) {
            reader.C();
            return null;
        }
        return wrapped.e(reader, customScalarAdapters);
    }
}
