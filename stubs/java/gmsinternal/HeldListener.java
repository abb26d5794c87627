// Stand-in for com.google.android.gms.common.api.internal.ListenerHolder: Key names a listener registered
// through an ApiClient (the listener and its type name).
package gmsinternal;

public final class HeldListener {
    private HeldListener() {
    }

    public static class Key<L> {
        public final L listener;
        public final String type;

        public Key(L listener, String type) {
            this.listener = listener;
            this.type = type;
        }
    }
}
