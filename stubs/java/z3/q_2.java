// Stand-in for com.google.android.gms.maps.model.Tile: f is the encoded image (null for NO_TILE).
package z3;

public final class q_2 {
    public final int width;
    public final int height;
    public final byte[] f;

    /**
     * The real Tile takes width, height, then data.
     */
    public q_2(byte[] data, int width, int height) {
        this.f = data;
        this.width = width;
        this.height = height;
    }
}
