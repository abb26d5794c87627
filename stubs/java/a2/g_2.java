// Stand-in for Apollo Kotlin's CustomScalarAdapters and its Builder (a = adapters by scalar name,
// b = unsafe flag). The generated queries use only built-in scalars, so the map is only kept.
package a2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class g_2 implements com.apollographql.apollo3.api.CustomScalarAdapters {
    private final Map<String, a2.a_2<?>> adapters;
    private final boolean unsafe;

    public g_2(Map<String, a2.a_2<?>> adapters, boolean unsafe) {
        this.adapters = new LinkedHashMap<>(adapters);
        this.unsafe = unsafe;
    }

    public static final class a_2 {
        public final Map<String, a2.a_2<?>> a = new LinkedHashMap<>();
        public boolean b;
    }
}
