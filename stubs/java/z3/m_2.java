// Stand-in for com.google.android.gms.maps.model.PolylineOptions under its obfuscated names: d
// points, e width, f colour, l end cap, n pattern. It is the PolylineOptions (real name) that
// UiUpdateTask hands to addPolyline.
package z3;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class m_2 implements com.google.android.gms.maps.model.PolylineOptions {
    public final List<LatLng> d = new ArrayList<>();
    public float e = 10.0f;
    public int f = 0xff000000;
    public b_2 l = new b_2(0);
    public List<k_2> n = null;

    public m_2() {
    }
}
