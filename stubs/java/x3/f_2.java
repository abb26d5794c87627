// Stand-in for the GoogleMap wrapper that carries the app's map-ready listener b over Binder; its
// answer to a transaction is com.google.android.gms.maps.internal.MapReadyCallbackStub.
package x3;

public final class f_2 extends com.google.android.gms.maps.internal.MapReadyCallbackStub {
    public final c b;

    public f_2(c b) {
        this.b = b;
    }
}
