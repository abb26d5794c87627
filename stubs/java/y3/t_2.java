// Stand-in for the Binder proxy of IGoogleMapDelegate, which
// com.google.android.gms.maps.internal.MapReadyCallbackStub builds when the ready callback carries a map from
// another process. The map stand-in always hands over a map of this process (y3.MapDelegate), so no remote
// map service exists here: every call fails with the unchecked f1.c, as a dead remote map would.
package y3;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.maps.internal.GoogleMapDelegate;
import com.google.android.gms.maps.internal.ProjectionDelegate;
import com.google.android.gms.maps.internal.UiSettingsDelegate;
import com.google.android.gms.maps.model.CameraPosition;

public final class t_2 extends s3.a_2 implements GoogleMapDelegate, b_2 {
    public t_2(IBinder remote) {
        super(remote, MapDelegate.DESCRIPTOR, 2);
    }

    /**
     * Unlike the real binder proxy, which forwards each call to the remote map object, no method
     * here sends anything through the IBinder it was given; each one throws at once.
     */
    private static f1.c unavailable() {
        return new f1.c(new RemoteException("no remote maps service"));
    }

    @Override public void animateCamera(p3.b_2 update) { throw unavailable(); }
    @Override public void stopAnimation() { throw unavailable(); }
    @Override public void moveCamera(p3.b_2 update) { throw unavailable(); }
    @Override public u3.a_2 addMarker(z3.j_2 options) { throw unavailable(); }
    @Override public u3.d_2 addPolyline(z3.m_2 options) { throw unavailable(); }
    @Override public CameraPosition getCameraPosition() { throw unavailable(); }
    @Override public UiSettingsDelegate getUiSettings() { throw unavailable(); }
    @Override public ProjectionDelegate getProjection() { throw unavailable(); }
    @Override public void setOnMarkerClickListener(x3.d_2 listener) { throw unavailable(); }
    @Override public void setOnInfoWindowClickListener(x3.i_2 listener) { throw unavailable(); }
    @Override public void setOnInfoWindowCloseListener(x3.j_2 listener) { throw unavailable(); }
    @Override public void setOnMapClickListener(x3.m_2 listener) { throw unavailable(); }
    @Override public void setOnMapLongClickListener(x3.n_2 listener) { throw unavailable(); }
    @Override public void setOnMapLoadedCallback(x3.k_2 listener) { throw unavailable(); }
    @Override public void enableMyLocation() { throw unavailable(); }
    @Override public u3.g_2 addCircle(z3.r_2 options) { throw unavailable(); }
    @Override public void setOnPolygonClickListener(x3.l listener) { throw unavailable(); }
    @Override public void setTrafficEnabled(boolean state) { throw unavailable(); }
    @Override public void setMapType(int mapTypeId) { throw unavailable(); }
    @Override public void resetMinMaxZoom() { throw unavailable(); }
    @Override public boolean setMapStyle(z3.h_2 options) { throw unavailable(); }
    @Override public void clear() { throw unavailable(); }
}
