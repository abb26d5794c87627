// Stand-in for the GoogleMap wrapper that carries the app's long-click listener b over Binder; its
// answer to a transaction is com.google.android.gms.maps.internal.MapLongClickListenerStub.
package x3;

public final class n_2 extends com.google.android.gms.maps.internal.MapLongClickListenerStub {
    public final a_2.OnMapLongClickListener b;

    public n_2(a_2.OnMapLongClickListener b) {
        this.b = b;
    }
}
