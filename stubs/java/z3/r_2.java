// Stand-in for com.google.android.gms.maps.model.TileOverlayOptions: c = tileProvider, f = zIndex.
package z3;

public final class r_2 {
    public s_2 provider;
    public float f;

    public r_2() {
    }

    public final r_2 c(s_2 tileProvider) {
        this.provider = j3.n_2.f(tileProvider, "tileProvider must not be null.");
        return this;
    }
}
