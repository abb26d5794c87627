// Stand-in for com.google.android.gms.maps.model.RuntimeRemoteException as UiUpdateTask throws it; it is the
// same exception as f1.c (its R8 name).
package com.google.android.gms.maps.model;

import android.os.RemoteException;

public class RuntimeRemoteException extends f1.c {
    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}
