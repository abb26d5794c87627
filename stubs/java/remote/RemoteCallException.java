// Stand-in for com.google.android.gms.maps.model.RuntimeRemoteException under the made-up name
// UiUpdateTask uses; it is the same exception as f1.c.
package remote;

import android.os.RemoteException;

public class RemoteCallException extends f1.c {
    public RemoteCallException(RemoteException cause) {
        super(cause);
    }
}
