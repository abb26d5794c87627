// Stand-in for com.google.android.gms.maps.model.UrlTileProvider (256 px tiles): b(x, y, zoom) =
// getTileUrl, and a() fetches that URL. As in the real class, no URL gives NO_TILE and a failed
// download gives null.
package z3;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public abstract class t_2 implements s_2 {
    /**
     * This size is fixed; the real UrlTileProvider takes width and height in its constructor.
     */
    private static final int SIZE = 256;

    public t_2() {
    }

    public abstract URL b(int x, int y, int zoom);

    @Override
    public final q_2 a(int x, int y, int zoom) {
        URL url = b(x, y, zoom);
        if (url == null) {
            return s_2.a;
        }
        try (InputStream in = url.openStream()) {
            return new q_2(in.readAllBytes(), SIZE, SIZE);
        } catch (IOException e) {
            return null;
        }
    }
}
