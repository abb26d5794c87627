// Stand-in for Apollo Kotlin's ListAdapter: a JSON array whose items go through the wrapped adapter.
package a2;

import java.util.ArrayList;
import java.util.List;

public final class m_2<T> implements a_2<List<T>> {
    private final a_2<T> wrapped;

    public m_2(a_2<T> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void a(e2.e_2 writer, g_2 customScalarAdapters, List<T> value) {
        writer.beginArray();
        for (T item : value) {
            wrapped.a(writer, customScalarAdapters, item);
        }
        writer.endArray();
    }

    @Override
    public List<T> e(e2.d_2 reader, g_2 customScalarAdapters) {
        List<T> list = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            list.add(wrapped.e(reader, customScalarAdapters));
        }
        reader.endArray();
        return list;
    }
}
