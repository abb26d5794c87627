// Stand-in for the GoogleMap wrapper that carries the app's map-click listener b over Binder; its
// answer to a transaction is com.google.android.gms.maps.internal.MapClickListenerStub.
package x3;

public final class m_2 extends com.google.android.gms.maps.internal.MapClickListenerStub {
    public final a_2.d_2 b;

    public m_2(a_2.d_2 b) {
        this.b = b;
    }
}
