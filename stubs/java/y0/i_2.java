// Stand-in for Room's InvalidationTracker (R8 name): k = its observers (c) with their wrappers (d_2), in a
// SafeIterableMap; a(observer) adds one. d_2.b(tables) tells a wrapper's observer of the tables it watches
// among those invalidated; e_2 is the weak observer that drops itself once its delegate is gone.
package y0;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;

import k.b_2;

public class i_2 {
    public final b_2<c, d_2> k = new b_2<>();

    /** addObserver. */
    public void a(c observer) {
        // Table names are neither checked nor tied to triggers here, where Room's addObserver
        // throws IllegalArgumentException for an unknown table and syncs its triggers.
        synchronized (k) {
            k.c(observer, new d_2(observer));
        }
    }

    /** removeObserver. */
    public void b(c observer) {
        synchronized (k) {
            k.d(observer);
        }
    }

    /** Observer: a = the names of the tables it watches. */
    public abstract static class c {
        public final String[] a;

        public c(String[] tables) {
            this.a = tables;
        }

        public abstract void onInvalidated(Set<String> tables);
    }

    /** ObserverWrapper. */
    public static final class d_2 {
        public final c a;

        public d_2(c observer) {
            this.a = observer;
        }

        /** notifyByTableNames: table names match without regard to case. */
        public void b(String[] tables) {
            Set<String> invalidated = new LinkedHashSet<>();
            for (String table : tables) {
                for (String watched : a.a) {
                    if (watched.equalsIgnoreCase(table)) {
                        invalidated.add(watched);
                    }
                }
            }
            if (!invalidated.isEmpty()) {
                a.onInvalidated(invalidated);
            }
        }
    }

    /** WeakObserver. */
    public static final class e_2 extends c {
        private final i_2 tracker;
        private final WeakReference<c> delegate;

        public e_2(i_2 tracker, c delegate) {
            super(delegate.a);
            this.tracker = tracker;
            this.delegate = new WeakReference<>(delegate);
        }

        @Override
        public void onInvalidated(Set<String> tables) {
            c observer = delegate.get();
            if (observer == null) {
                tracker.b(this);
            } else {
                observer.onInvalidated(tables);
            }
        }
    }
}
