// Stand-in for the Play-services Binder stub base (the listener side of a maps AIDL interface).
// Subclasses answer a transaction in F0; onTransact routes to it. The recovered callers pass 2 as the
// second constructor argument; the stand-in does not use it.
package r3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class b_2 extends Binder implements IInterface {
    public b_2(String descriptor, int unused) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** dispatchTransaction: true when this code was handled. */
    public boolean F0(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Reads no interface token before dispatch, unlike the Play-services stub, which enforces
        // the descriptor first.
        return F0(code, data, reply, flags) || super.onTransact(code, data, reply, flags);
    }
}
