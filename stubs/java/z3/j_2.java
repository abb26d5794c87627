// Stand-in for com.google.android.gms.maps.model.MarkerOptions under its obfuscated names: fields d
// position, e title, f snippet, g icon, h/i anchor, l flat, m rotation, n/o info-window anchor, q
// zIndex; l(LatLng) = position, d = icon, K = zIndex, c() = flat(true), f = infoWindowAnchor, t =
// rotation, E = snippet, F = title. It is a com.google.android.gms.maps.model.MarkerOptions, the name
// under which MarkerPlacer and UiUpdateTask take it; the map reads a j_2 through these obfuscated fields.
package z3;

import com.google.android.gms.maps.model.LatLng;

public class j_2 extends com.google.android.gms.maps.model.MarkerOptions {
    public LatLng d;
    public String e;
    public String f;
    public a_2 g;
    public float h = 0.5f;
    public float i = 1.0f;
    public boolean l;
    public float m;
    public float n = 0.5f;
    public float o = 0.0f;
    public float q;

    public j_2() {
    }

    public final j_2 l(LatLng position) {
        this.d = j3.n_2.f(position, "latlng cannot be null - a position is required.");
        return this;
    }

    public final j_2 d(a_2 icon) {
        this.g = icon;
        return this;
    }

    public final j_2 K(float zIndex) {
        this.q = zIndex;
        return this;
    }

    public final j_2 c() {
        this.l = true;
        return this;
    }

    public final j_2 f(float u, float v) {
        this.n = u;
        this.o = v;
        return this;
    }

    public final j_2 t(float rotation) {
        this.m = rotation;
        return this;
    }

    public final j_2 E(String snippet) {
        this.f = snippet;
        return this;
    }

    public final j_2 F(String title) {
        this.e = title;
        return this;
    }
}
