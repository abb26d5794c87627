// Stand-in for com.google.android.gms.maps.model.Marker, a handle on the map's marker delegate a.
// Obfuscated and real names: a() = getPosition, b() = getTag, c() = remove, d(tag) = setTag. The
// state lives in the delegate, so handles made around the same delegate are equal (as in the real
// class), whether the map returned them or a listener stub built them.
package z3;

import com.google.android.gms.maps.model.LatLng;

public class i_2 {
    public final u3.a_2 a;

    public i_2(u3.a_2 a) {
        this.a = j3.n_2.e(a);
    }

    public final LatLng a() {
        return a.getPosition();
    }

    public final Object b() {
        return a.getTag();
    }

    public final void c() {
        a.remove();
    }

    public final void d(Object tag) {
        a.setTag(tag);
    }

    public final LatLng getPosition() {
        return a();
    }

    public final Object getTag() {
        return b();
    }

    public final void setTag(Object tag) {
        d(tag);
    }

    public final void remove() {
        c();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof i_2 && a.equals(((i_2) o).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
