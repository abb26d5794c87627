// Stand-in for com.google.android.gms.maps.model.Gap (a pattern item of the given length).
package z3;

public final class g_2 extends k_2 {
    public g_2(float length) {
        super(2, length);
    }
}
