// Stand-in for IGoogleMapDelegate under its obfuscated method names, as the app calls it through x3.a_2.a. It
// is com.google.android.gms.maps.internal.GoogleMapDelegate under other names: every implementation is also a
// GoogleMapDelegate, and these defaults forward to its readable methods (y = setOnMarkerClickListener, l0 =
// setOnInfoWindowCloseListener, b0 = setOnMapLongClickListener, r0 = the camera-idle listener, which
// GoogleMapDelegate calls setOnPolygonClickListener, u0 = setOnMapClickListener, P = getProjection, Q =
// animateCamera, a0 = stopAnimation). Every method declares RemoteException, as the callers catch it.
package y3;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.internal.GoogleMapDelegate;

public interface b_2 extends IInterface {
    default void y(x3.d_2 listener) throws RemoteException {
        map().setOnMarkerClickListener(listener);
    }

    default void l0(x3.j_2 listener) throws RemoteException {
        map().setOnInfoWindowCloseListener(listener);
    }

    default void b0(x3.n_2 listener) throws RemoteException {
        map().setOnMapLongClickListener(listener);
    }

    default void r0(x3.l listener) throws RemoteException {
        map().setOnPolygonClickListener(listener);
    }

    default void u0(x3.m_2 listener) throws RemoteException {
        map().setOnMapClickListener(listener);
    }

    default d_2 P() throws RemoteException {
        return (d_2) map().getProjection();
    }

    default void Q(p3.b_2 update) throws RemoteException {
        map().animateCamera(update);
    }

    default void a0() throws RemoteException {
        map().stopAnimation();
    }

    void clear() throws RemoteException;

    private GoogleMapDelegate map() {
        return (GoogleMapDelegate) this;
    }
}
