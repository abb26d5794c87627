// Stand-in for com.google.android.gms.maps.model.Cap (a polyline end cap) with its type code.
package z3;

public class b_2 {
    public final int a;

    public b_2(int type) {
        this.a = type;
    }
}
