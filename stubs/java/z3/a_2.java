// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor: a holds the wrapped image source
// (a drawable id, a Bitmap, or the default marker); p3.d_2.unwrap(a) gives it back.
package z3;

public final class a_2 {
    public final p3.b_2 a;

    public a_2(p3.b_2 a) {
        this.a = j3.n_2.e(a);
    }
}
