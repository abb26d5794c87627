/*
 * Walks every cursor row into a list of Coordinates when call() runs, keeping latitude, longitude
 * and the point sequence. Column positions are looked up by name once before the loop, and the
 * list is sized to the cursor's row count up front. The cursor is closed in finally, so it is
 * released even when reading a row throws. finalize calls o() on the stored query.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps shape rows to Coordinates: latitude, longitude, and the sequence into count.
 */
public final class ShapeLoader implements Callable {
    public final y0.p_2 query;
    public final GtfsQueryDao database;

    public ShapeLoader(GtfsQueryDao gtfsQueryDao, y0.p_2 querySpec) {
        this.database = gtfsQueryDao;
        this.query = querySpec;
    }

    @Override
    public final Object call() {
        Cursor queryCursor = o3.a_2.w(this.database.database, this.query, false);
        try {
            int shapeIdIndex = o3.a_2.o(queryCursor, "shape_id");
            int latIndex = o3.a_2.o(queryCursor, "shape_pt_lat");
            int lonIndex = o3.a_2.o(queryCursor, "shape_pt_lon");
            int sequenceIndex = o3.a_2.o(queryCursor, "shape_pt_sequence");
            int distanceIndex = o3.a_2.o(queryCursor, "shape_dist_traveled");
            ArrayList shapePoints = new ArrayList(queryCursor.getCount());
            while (queryCursor.moveToNext()) {
                Coordinates coordinates = new Coordinates();
                if (!queryCursor.isNull(shapeIdIndex)) {
                    queryCursor.getString(shapeIdIndex);
                }
                // A NULL column becomes a null field rather than 0, so a missing coordinate stays
                // distinct from 0.0.
                if (queryCursor.isNull(latIndex)) {
                    coordinates.latitude = null;
                } else {
                    coordinates.latitude = queryCursor.getDouble(latIndex);
                }
                if (queryCursor.isNull(lonIndex)) {
                    coordinates.longitude = null;
                } else {
                    coordinates.longitude = queryCursor.getDouble(lonIndex);
                }
                if (queryCursor.isNull(sequenceIndex)) {
                    coordinates.count = null;
                } else {
                    coordinates.count = queryCursor.getInt(sequenceIndex);
                }
                if (!queryCursor.isNull(distanceIndex)) {
                    queryCursor.getDouble(distanceIndex);
                }
                // Points are added in cursor order and are not sorted by sequence here.
                shapePoints.add(coordinates);
            }
            return shapePoints;
        } finally {
            queryCursor.close();
        }
    }

    @Override
    public final void finalize() {
        this.query.o();
    }
}
