// Stand-in for com.google.android.gms.common.api.internal.ListenerHolder: ListenerKey names a listener
// registered through a GoogleApi (the listener and its type name).
package com.google.android.gms.common.api.internal;

public final class ListenerHolder {
    private ListenerHolder() {
    }

    public static class ListenerKey<L> {
        public final L listener;
        public final String type;

        public ListenerKey(L listener, String type) {
            this.listener = listener;
            this.type = type;
        }
    }
}
