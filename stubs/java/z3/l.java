// Stand-in for com.google.android.gms.maps.model.Polyline, a handle on the map's polyline delegate a
// (a.p() removes it).
package z3;

public final class l {
    public final u3.d_2 a;

    public l(u3.d_2 a) {
        this.a = j3.n_2.e(a);
    }
}
