// Stand-in for the GoogleMap wrapper that carries the app's info-window-close listener b over Binder; its
// answer to a transaction is com.google.android.gms.maps.internal.InfoWindowCloseListenerStub.
package x3;

public final class j_2 extends com.google.android.gms.maps.internal.InfoWindowCloseListenerStub {
    public final a_2.OnInfoWindowCloseListener b;

    public j_2(a_2.OnInfoWindowCloseListener b) {
        this.b = b;
    }
}
