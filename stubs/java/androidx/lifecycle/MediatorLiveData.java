// Stand-in for androidx.lifecycle.MediatorLiveData: a LiveData fed by source LiveDatas. Its sources sit in
// l (o = putIfAbsent); while the mediator has active observers each source is observed forever and its
// values go to the source's observer b.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MediatorLiveData<T> extends LiveData<T> {
    public final SourceMap l = new SourceMap();

    public MediatorLiveData() {
    }

    @Override
    protected void onActive() {
        for (Source<?> source : new ArrayList<>(l.values())) {
            source.plug();
        }
    }

    @Override
    protected void onInactive() {
        for (Source<?> source : new ArrayList<>(l.values())) {
            source.unplug();
        }
    }

    /** The sources, keyed by their LiveData. */
    public static final class SourceMap extends LinkedHashMap<LiveData<?>, Source<?>> {
        /** putIfAbsent: the source already held for the key, or null after adding the new one. */
        public Source<?> o(LiveData<?> key, Source<?> value) {
            return putIfAbsent(key, value);
        }
    }

    public static class Source<V> implements Observer<V> {
        public final LiveData<V> a;
        public final Observer<? super V> b;
        int version = -1;

        public Source(LiveData<V> liveData, Observer<? super V> observer) {
            this.a = liveData;
            this.b = observer;
        }

        void plug() {
            a.e(this);
        }

        void unplug() {
            a.removeObserver(this);
        }

        @Override
        public void onChanged(V value) {
            if (version != a.version) {
                version = a.version;
                b.onChanged(value);
            }
        }
    }
}
