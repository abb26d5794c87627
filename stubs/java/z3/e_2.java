// Stand-in for com.google.android.gms.maps.model.Dot (a pattern item).
package z3;

public final class e_2 extends k_2 {
    public e_2() {
        super(1, null);
    }
}
