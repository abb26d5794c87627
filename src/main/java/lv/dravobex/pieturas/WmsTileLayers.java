/*
 * Supplies tile URLs for several map layers and a tile source that builds each tile from the next
 * zoom level. Each static t_2 instance turns tile x, y and zoom into a request URL. That URL is
 * either a path holding the tile numbers or a WMS GetMap request, whose bbox comes from
 * boundingBox (tile to degrees) and toBboxString (degrees to Web Mercator metres). The a method
 * asks fallbackSource for four child tiles, draws them into one 512x512 PNG, and falls back to
 * fallbackSource's own tile when all four children equal a.
 */
package lv.dravobex.pieturas;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import z3.q_2;
import z3.s_2;
import z3.t_2;

public final class WmsTileLayers implements s_2 {
    /**
     * Set by the constructor and used for all four child requests and for the final fallback
     * request in a.
     */
    public s_2 fallbackSource = null;
    public final Paint paint = new Paint();

    public WmsTileLayers(t_2 fallback) {
        fallbackSource = fallback;
    }

    public static final t_2 kartesSource = new t_2() {
        @Override
        public URL b(int x, int y, int zoom) {
            // Picks s from 0 to 4; 0 leaves the host name without a digit and 1 to 4 append it, so
            // requests spread over five host names.
            int s = (int)Math.floor(Math.random() * 5);
            String url = String.format("https://wms%s.kartes.lv/%s/wgs/15/%s/%s/%s.png",
                    s != 0 ? String.valueOf(s) : "", "YOUR_KARTES_KEY", zoom, x, y);
            try {
                return new URL(url);
            } catch (MalformedURLException e) {
                // A URL that fails to parse gives null instead of an exception.
                return null;
            }
        }
    };

    public static final t_2 kartesBwSource = new t_2() {
        @Override
        public URL b(int x, int y, int zoom) {
            int s = (int)Math.floor(Math.random() * 5);
            String url = String.format("https://wms%s.kartes.lv/%s/wgs/15bw/%s/%s/%s.png",
                    s != 0 ? String.valueOf(s) : "", "YOUR_KARTES_KEY", zoom, x, y);
            try {
                return new URL(url);
            } catch (MalformedURLException e) {
                return null;
            }
        }
    };

    public static final class BoundingBox {
        public double north;
        public double south;
        public double east;
        public double west;

        // Web Mercator (EPSG:3857) bbox in metres: minX,minY,maxX,maxY
        public final String toBboxString() {
            // x is longitude in radians times 6378137, the equatorial radius Web Mercator uses, so
            // west = 180 degrees gives about 20037508.34; y comes from mercatorY.
            return String.format("%s,%s,%s,%s",
                    west / 180.0 * Math.PI * 6378137.0, mercatorY(south),
                    east / 180.0 * Math.PI * 6378137.0, mercatorY(north));
        }
    }

    public static double mercatorY(double latitude) {
        // y = R·ln(tan(π/4 + φ/2)); latitude 0 gives ln(tan(π/4)) = ln 1 = 0, and y grows without
        // bound near ±90 degrees.
        return 6378137.0 * Math.log(Math.tan(latitude / 180.0 * Math.PI / 2.0 + Math.PI / 4.0));
    }

    public static double tileLatitude(int y, int zoom) {
        // Inverts the tile-row formula: row 0 at zoom 0 gives atan(sinh(π)), about 85.05 degrees,
        // and row 2^(zoom-1) gives 0.
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2.0 * Math.PI * y / Math.pow(2, zoom))));
    }

    public static BoundingBox boundingBox(int x, int y, int zoom) {
        BoundingBox result = new BoundingBox();
        // Tile rows count downward from the north, so the north edge comes from row y and the
        // south edge from row y+1.
        result.north = tileLatitude(y, zoom);
        result.south = tileLatitude(y + 1, zoom);
        // Columns split 360 degrees evenly starting at -180, so x = 0 at zoom 1 spans west -180 to
        // east 0.
        result.west = x / Math.pow(2.0, zoom) * 360.0 - 180;
        result.east = (x + 1) / Math.pow(2.0, zoom) * 360.0 - 180;
        return result;
    }

    public static final t_2 osmSource = new t_2() {
        @Override
        public URL b(int x, int y, int zoom) {
            // A WMS 1.1.1 GetMap request for one 256x256 transparent PNG in EPSG:3857; the bbox
            // goes last because it is the only part that changes per tile.
            String url = "https://maps.example/geoserver/ows"
                + "?service=WMS&request=GetMap"
                + "&layers=osm%3Aosm"
                + "&styles="
                + "&format=image%2Fpng"
                + "&transparent=true"
                + "&version=1.1.1"
                + "&tiled=true"
                + "&viewparams=darkmode%3Afalse"
                + "&width=256"
                + "&height=256"
                + "&srs=EPSG%3A3857"
                + "&bbox=";
            url += boundingBox(x, y, zoom).toBboxString();
            try {
                return new URL(url);
            } catch (MalformedURLException e) {
                return null;
            }
        }
    };

    public static final t_2 transitSource = new t_2() {
        @Override
        public URL b(int x, int y, int zoom) {
            String url = "https://maps.example/geoserver/ows"
                    + "?service=WMS&request=GetMap"
                    + "&layers=pieturas%3Atransit_shapes"
                    + "&styles="
                    + "&format=image%2Fpng"
                    + "&transparent=true"
                    + "&version=1.1.1"
                    + "&tiled=true"
                    + "&viewparams=darkmode%3Afalse"
                    + "&width=256"
                    + "&height=256"
                    + "&srs=EPSG%3A3857"
                    + "&bbox=";
            url += boundingBox(x, y, zoom).toBboxString();
            try {
                return new URL(url);
            } catch (MalformedURLException e) {
                return null;
            }
        }
    };

    public static final t_2 darkTransitSource = new t_2() {
        @Override
        public URL b(int x, int y, int zoom) {
            // Differs from transitSource only in viewparams darkmode:true.
            String url = "https://maps.example/geoserver/ows"
                    + "?service=WMS&request=GetMap"
                    + "&layers=pieturas%3Atransit_shapes"
                    + "&styles="
                    + "&format=image%2Fpng"
                    + "&transparent=true"
                    + "&version=1.1.1"
                    + "&tiled=true"
                    + "&viewparams=darkmode%3Atrue"
                    + "&width=256"
                    + "&height=256"
                    + "&srs=EPSG%3A3857"
                    + "&bbox=";
            url += boundingBox(x, y, zoom).toBboxString();
            try {
                return new URL(url);
            } catch (MalformedURLException e) {
                return null;
            }
        }
    };

    // Builds one 512x512 tile from the four tiles of the next zoom level
    @Override
    public final q_2 a(int tileX, int tileY, int zoom) {
        Bitmap output = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        output.eraseColor(Color.TRANSPARENT);
        Canvas c = new Canvas(output);
        boolean anyReady = false;

        // Tile (tileX, tileY, zoom) covers tiles x..x+1 by y..y+1 at zoom z. For example, (3,5,10)
        // maps to x 6-7, y 10-11 at zoom 11.
        int x = tileX * 2, y = tileY * 2, z = zoom + 1;
        q_2 tl = fallbackSource.a(x, y, z);
        q_2 bl = fallbackSource.a(x, y + 1, z);
        q_2 tr = fallbackSource.a(x + 1, y, z);
        q_2 br = fallbackSource.a(x + 1, y + 1, z);
        // Drawing is skipped only when all four children equal a. In every other case anyReady
        // becomes true, even when no child has bytes, which yields a fully transparent 512x512
        // tile.
        if (!(tl == a && bl == a && tr == a && br == a)) {
            // A child that is a, null or has a null f leaves its 256x256 quadrant transparent.
            if (tl != a && tl != null) {
                if (tl.f != null) {
                    Bitmap tileBmp = BitmapFactory.decodeByteArray(tl.f, 0, tl.f.length);
                    // tl is drawn at (0,0), bl at (0,256), tr at (256,0) and br at (256,256).
                    c.drawBitmap(tileBmp, 0, 0, paint);
                    tileBmp.recycle();
                }
            }
            if (bl != a && bl != null) {
                if (bl.f != null) {
                    Bitmap tileBmp = BitmapFactory.decodeByteArray(bl.f, 0, bl.f.length);
                    c.drawBitmap(tileBmp, 0, 256, paint);
                    tileBmp.recycle();
                }
            }
            if (tr != a && tr != null) {
                if (tr.f != null) {
                    Bitmap tileBmp = BitmapFactory.decodeByteArray(tr.f, 0, tr.f.length);
                    c.drawBitmap(tileBmp, 256, 0, paint);
                    tileBmp.recycle();
                }
            }
            if (br != a && br != null) {
                if (br.f != null) {
                    Bitmap tileBmp = BitmapFactory.decodeByteArray(br.f, 0, br.f.length);
                    c.drawBitmap(tileBmp, 256, 256, paint);
                    tileBmp.recycle();
                }
            }
            anyReady = true;
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        output.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        byte[] array = outputStream.toByteArray();
        try {
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // output can be recycled here because its pixels are already encoded into array.
        output.recycle();

        if (anyReady) {
            return new q_2(array, 512, 512);
        }
        else {
            // With no child to combine, the fallback's own tile for the same coordinates is
            // returned.
            return fallbackSource.a(tileX, tileY, zoom);
        }
    }
}
