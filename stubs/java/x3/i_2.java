// Stand-in for the GoogleMap wrapper that carries the app's info-window-click listener b over Binder; its
// answer to a transaction is com.google.android.gms.maps.internal.InfoWindowClickListenerStub.
package x3;

public final class i_2 extends com.google.android.gms.maps.internal.InfoWindowClickListenerStub {
    public final a_2.b_2 b;

    public i_2(a_2.b_2 b) {
        this.b = b;
    }
}
