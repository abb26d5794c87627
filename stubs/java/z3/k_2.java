// Stand-in for com.google.android.gms.maps.model.PatternItem: a is the type (0 dash, 1 dot, 2 gap),
// b the length in pixels (null for a dot).
package z3;

public class k_2 {
    public final int a;
    public final Float b;

    public k_2(int type, Float length) {
        this.a = type;
        this.b = length;
    }
}
