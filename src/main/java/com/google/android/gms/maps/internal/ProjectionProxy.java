/*
 * Implements getVisibleRegion by sending a fresh g0 parcel, with nothing added, to K with the
 * number 3. It reads a z3.u from the reply with z3.u.CREATOR and then recycles the reply.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ProjectionProxy extends s3.a_2 implements ProjectionDelegate {
    public ProjectionProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IProjectionDelegate", 2);
    }

    @Override
    public final z3.u getVisibleRegion() throws RemoteException {
        Parcel reply = K(g0(), 3);
        z3.u visibleRegion = (z3.u) u3.k_2.a(reply, z3.u.CREATOR);
        reply.recycle();
        return visibleRegion;
    }
}
