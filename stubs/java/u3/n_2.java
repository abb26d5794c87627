// Stand-in for IBitmapDescriptorFactoryDelegate: a = defaultMarker. The map stand-in installs one in
// androidx.lifecycle.f0_2.g when it initialises (x3.b_2.a).
package u3;

import android.os.IInterface;
import android.os.RemoteException;

public interface n_2 extends IInterface {
    p3.b_2 a() throws RemoteException;
}
