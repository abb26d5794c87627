// Stand-in for com.google.android.gms.dynamic.IObjectWrapper, the handle that carries camera updates
// and bitmap descriptors to a map delegate. a_2 is its Binder stub; a_2.K is asInterface.
package p3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface b_2 extends IInterface {
    abstract class a_2 extends Binder implements b_2 {
        public static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

        public a_2() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** asInterface: the local wrapper itself, or a handle on a binder from elsewhere. */
        public static b_2 K(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof b_2 ? (b_2) local : () -> binder;
        }
    }
}
