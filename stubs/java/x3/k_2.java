// Stand-in for the GoogleMap wrapper that carries the app's map-loaded listener b over Binder; its
// answer to a transaction is com.google.android.gms.maps.internal.MapLoadedCallbackStub.
package x3;

public final class k_2 extends com.google.android.gms.maps.internal.MapLoadedCallbackStub {
    public final a_2.e_2 b;

    public k_2(a_2.e_2 b) {
        this.b = b;
    }
}
