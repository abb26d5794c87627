// Stand-in for com.google.android.gms.maps.model.Dot as RouteMapUpdater names it (a pattern item).
package z3;

public final class f_2 extends k_2 {
    public f_2() {
        super(1, null);
    }
}
