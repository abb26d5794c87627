// Stand-in for kotlin.collections.CollectionsKt, the facade of the collection extensions: toSet, the elements
// as a read-only set, in order.
package kotlin.collections;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CollectionsKt {
    private CollectionsKt() {
    }

    public static <T> Set<T> toSet(Collection<? extends T> elements) {
        // Unmodifiable, unlike Kotlin's LinkedHashSet for several elements.
        return Collections.unmodifiableSet(new LinkedHashSet<>(elements));
    }
}
