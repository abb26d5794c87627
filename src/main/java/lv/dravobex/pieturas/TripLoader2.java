/*
 * Reads the first row of a trip query into a PlaceEntry, and throws y0.d_2 when the query yields
 * no rows. Every column is checked with isNull before it is read, and the locals nullableString
 * and nullableInt are reused as scratch values across columns. The cursor is closed in a finally
 * block, both when the method returns and when it throws.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class TripLoader2 implements Callable {
    public TripLoader2(GtfsQueryDao database, y0.p_2 query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        y0.n_2 db = database.database;
        Cursor cursor = o3.a_2.w(db, this.query, false);

		Integer nullableInt;
        String nullableString;
        // trip stays null until a first row exists, which is how an empty result is detected after
        // the row is read.
        PlaceEntry trip = null;
        try {
            String columnIndex = "route_id";
            int routeIndex = o3.a_2.o(cursor, columnIndex);
            columnIndex = "service_id";
            int serviceIndex = o3.a_2.o(cursor, columnIndex);
            columnIndex = "trip_id";
			int tripIndex = o3.a_2.o(cursor, columnIndex);
            columnIndex = "trip_headsign";
            int headsignIndex = o3.a_2.o(cursor, columnIndex);
            columnIndex = "trip_short_name";
            int shortNameIndex = o3.a_2.o(cursor, columnIndex);
            columnIndex = "direction_id";
            int directionIndex = o3.a_2.o(cursor, columnIndex);
            columnIndex = "block_id";
            int blockIndex = o3.a_2.o(cursor, columnIndex);
            columnIndex = "shape_id";
            int shapeIndex = o3.a_2.o(cursor, columnIndex);
            columnIndex = "wheelchair_accessible";
            int wheelchairIndex = o3.a_2.o(cursor, columnIndex);
            columnIndex = "bikes_allowed";
            int bikesIndex = o3.a_2.o(cursor, columnIndex);
            columnIndex = "last_stop_id";
            int finalCodeIndex = o3.a_2.o(cursor, columnIndex);
            // Only trip_headsign (as name), blockId and wheelchairAccessible reach the returned
            // PlaceEntry.
            if (cursor.moveToFirst()) {
                trip = new PlaceEntry();
                if (!cursor.isNull(routeIndex)) {
                    nullableString = cursor.getString(routeIndex);
                }
                if (!cursor.isNull(serviceIndex)) {
                    nullableString = cursor.getString(serviceIndex);
                }
                if (!cursor.isNull(tripIndex)) {
                    nullableString = cursor.getString(tripIndex);
                }
                // A NULL headsign gives a null name rather than an empty string.
                if (cursor.isNull(headsignIndex)) {
                    trip.name = null;
                } else {
                    trip.name = cursor.getString(headsignIndex);
                }

                if (!cursor.isNull(shortNameIndex)) {
                    nullableString = cursor.getString(shortNameIndex);
                }
                if (!cursor.isNull(directionIndex)) {
                    nullableInt = cursor.getInt(directionIndex);
                }
                // blockId follows the same rule as the headsign.
                if (cursor.isNull(blockIndex)) {
                    trip.blockId = null;
                } else {
                    trip.blockId = cursor.getString(blockIndex);
                }
                if (!cursor.isNull(shapeIndex)) {
                    nullableString = cursor.getString(shapeIndex);
                }
                if (cursor.isNull(wheelchairIndex)) {
                    // nullableInt must be reset here because it may still hold direction_id;
                    // without the reset, a row with direction 1 and a NULL wheelchair_accessible
                    // would get wheelchairAccessible 1.
                    nullableInt = null;
                } else {
                    nullableInt = cursor.getInt(wheelchairIndex);
                }
                trip.wheelchairAccessible = nullableInt;
                // Writes to nullableInt and nullableString after the wheelchair assignment do not
                // reach trip.
                if (!cursor.isNull(bikesIndex)) {
                    nullableInt = cursor.getInt(bikesIndex);
                }
                if (!cursor.isNull(finalCodeIndex)) {
                    nullableString = cursor.getString(finalCodeIndex);
                }
            }
            if (trip == null) {
                // The message starts with "Query returned empty result set: ", followed by the
                // value of query.c().
                throw new y0.d_2("Query returned empty result set: ".concat(this.query.c()));
            } else {
                return trip;
            }
        } finally {
            // Also runs on the throw, so the cursor is not left open.
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        this.query.o();
    }

    public final GtfsQueryDao database;

    public final y0.p_2 query;
}
