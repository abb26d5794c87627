// Stand-in for com.google.android.gms.maps.CameraUpdate: b is the wrapped camera move that the map
// delegate applies (made by the factories in androidx.lifecycle.f0_2: E, F, G).
package d;

public final class t_2 {
    public final p3.b_2 b;

    public t_2(p3.b_2 b) {
        this.b = j3.n_2.e(b);
    }
}
