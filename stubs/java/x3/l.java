// Stand-in for the GoogleMap wrapper that carries the app's camera-idle listener b over Binder
// (com.google.android.gms.maps.internal.GoogleMapDelegate registers it as setOnPolygonClickListener).
// Transaction 1 calls b.a().
package x3;

import android.os.Parcel;

public final class l extends r3.b_2 {
    public final a_2.OnCameraIdleListener b;

    public l(a_2.OnCameraIdleListener b) {
        super("com.google.android.gms.maps.internal.IOnCameraIdleListener", 2);
        this.b = b;
    }

    @Override
    public final boolean F0(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        u3.k_2.b(data);
        b.a();
        reply.writeNoException();
        return true;
    }
}
