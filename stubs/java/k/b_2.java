// Stand-in for androidx.arch.core.internal.SafeIterableMap: a map in insertion order whose iterator (e_2)
// walks a snapshot, so entries may be added or removed while it is walked.
package k;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class b_2<K, V> implements Iterable<Map.Entry<K, V>> {
    private final LinkedHashMap<K, V> entries = new LinkedHashMap<>();

    /** putIfAbsent: the value already there, or null after adding value. */
    public V c(K key, V value) {
        return entries.putIfAbsent(key, value);
    }

    /** remove: the removed value, or null. */
    public V d(K key) {
        return entries.remove(key);
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // A snapshot: entries added or removed mid-walk are not reflected, unlike SafeIterableMap,
        // whose iterators skip removed entries and reach added ones.
        return new e_2<>(new ArrayList<>(entries.entrySet()).iterator());
    }

    /** IteratorWithAdditions. */
    public static final class e_2<K, V> implements Iterator<Map.Entry<K, V>> {
        private final Iterator<Map.Entry<K, V>> snapshot;

        e_2(Iterator<Map.Entry<K, V>> snapshot) {
            this.snapshot = snapshot;
        }

        @Override
        public boolean hasNext() {
            return snapshot.hasNext();
        }

        @Override
        public Map.Entry<K, V> next() {
            return snapshot.next();
        }
    }
}
