// Stand-in for IProjectionDelegate under its obfuscated name: the same interface as
// com.google.android.gms.maps.internal.ProjectionDelegate, with i0 = getVisibleRegion.
package y3;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.ProjectionDelegate;

public interface d_2 extends ProjectionDelegate {
    default z3.u i0() throws RemoteException {
        return getVisibleRegion();
    }
}
