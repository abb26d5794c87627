// Stand-in for androidx.work.Data: a worker's key-value data, held in a (HashMap), built with Builder.
package androidx.work;

import java.util.HashMap;
import java.util.Map;

public final class Data {
    public static final Data EMPTY = new Data(new HashMap<>());

    public final HashMap<String, Object> a;

    public Data(Map<String, ?> values) {
        this.a = new HashMap<>(values);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Data && a.equals(((Data) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    public static final class Builder {
        private final HashMap<String, Object> values = new HashMap<>();

        public Builder putInt(String key, int value) {
            values.put(key, value);
            return this;
        }

        public Builder putString(String key, String value) {
            values.put(key, value);
            return this;
        }

        /**
         * There is no size check here; WorkManager's build() serializes the data and throws when
         * it exceeds the size limit.
         */
        public Data build() {
            return new Data(values);
        }
    }
}
