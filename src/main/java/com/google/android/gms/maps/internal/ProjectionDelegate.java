/*
 * Declares one call, getVisibleRegion, returning a z3.u; ProjectionProxy implements it.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface ProjectionDelegate extends IInterface {
    z3.u getVisibleRegion() throws RemoteException;
}
