// Stand-in for Room's IMultiInstanceInvalidationService (R8 name): N(callback, name) = registerCallback, which
// gives the client's id. No service is bound in this app.
package y0;

import android.os.RemoteException;

public interface g_2 {
    int N(k_2$b callback, String name) throws RemoteException;
}
