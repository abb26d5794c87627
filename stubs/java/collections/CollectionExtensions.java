// Stand-in for kotlin.collections' toSet: the elements as a read-only set, in order.
package collections;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CollectionExtensions {
    private CollectionExtensions() {
    }

    public static <T> Set<T> toSet(Collection<? extends T> elements) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(elements));
    }
}
