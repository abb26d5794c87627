// Stand-in for com.google.android.gms.common.api.internal.ListenerHolder under its obfuscated name; a_2 is
// its ListenerKey, the same as com.google.android.gms.common.api.internal.ListenerHolder.ListenerKey.
package i3;

import com.google.android.gms.common.api.internal.ListenerHolder;

public final class h_2 {
    private h_2() {
    }

    public static final class a_2<L> extends ListenerHolder.ListenerKey<L> {
        public a_2(L listener, String type) {
            super(listener, type);
        }
    }
}
