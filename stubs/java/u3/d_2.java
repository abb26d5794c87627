// Stand-in for IPolylineDelegate, the map's side of one polyline: p = remove.
package u3;

import android.os.IInterface;

public interface d_2 extends IInterface {
    void p();
}
