// Stand-in for com.google.android.gms.maps.model.TileProvider: a(x, y, zoom) = getTile; the constant a
// is NO_TILE ("nothing here").
package z3;

public interface s_2 {
    q_2 a = new q_2(null, -1, -1);

    q_2 a(int x, int y, int zoom);
}
