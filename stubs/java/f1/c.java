// Stand-in for com.google.android.gms.maps.model.RuntimeRemoteException: a RemoteException from a
// map delegate, rethrown unchecked.
package f1;

import android.os.RemoteException;

public class c extends RuntimeException {
    public c(RemoteException cause) {
        super(cause);
    }
}
