// Stand-in for com.google.android.gms.common.api.internal.ListenerHolder under its obfuscated name; a_2 is
// its ListenerKey, the same as gmsinternal.HeldListener.Key.
package i3;

import gmsinternal.HeldListener;

public final class h_2 {
    private h_2() {
    }

    public static final class a_2<L> extends HeldListener.Key<L> {
        public a_2(L listener, String type) {
            super(listener, type);
        }
    }
}
