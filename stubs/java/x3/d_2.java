// Stand-in for the GoogleMap wrapper that carries the app's marker-click listener b over Binder; its
// answer to a transaction is com.google.android.gms.maps.internal.MarkerClickListenerStub.
package x3;

public final class d_2 extends com.google.android.gms.maps.internal.MarkerClickListenerStub {
    public final a_2.OnMarkerClickListener b;

    public d_2(a_2.OnMarkerClickListener b) {
        this.b = b;
    }
}
