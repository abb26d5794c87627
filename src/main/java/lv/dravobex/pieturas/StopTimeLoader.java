/*
 * Reads every row of a stop-times query into a list of StopRecord2 objects, one per row. It keeps
 * the trip, stop, sequence, headsign, pickup and drop-off types, platform code and the two _sod
 * times. Column indices are looked up once, and numeric columns are stored as boxed Integers so
 * NULL stays distinct from 0. The cursor is closed in the finally block whether reading succeeds
 * or throws.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class StopTimeLoader implements Callable {
    public final GtfsQueryDao __db;
    public final y0.p_2 query;

    public StopTimeLoader(GtfsQueryDao gtfsQueryDao, y0.p_2 supportSQLiteQuery) {
        this.__db = gtfsQueryDao;
        this.query = supportSQLiteQuery;
    }

    @Override
    public final Object call() {
        Cursor query = o3.a_2.w(this.__db.database, this.query, false);
        try {
            int columnIndex = o3.a_2.o(query, "trip_id");
            int columnIndex2 = o3.a_2.o(query, "arrival_time");
            int columnIndex3 = o3.a_2.o(query, "departure_time");
            int columnIndex4 = o3.a_2.o(query, "stop_id");
            int columnIndex5 = o3.a_2.o(query, "stop_sequence");
            int columnIndex6 = o3.a_2.o(query, "stop_headsign");
            int columnIndex7 = o3.a_2.o(query, "pickup_type");
            int columnIndex8 = o3.a_2.o(query, "drop_off_type");
            int columnIndex9 = o3.a_2.o(query, "shape_dist_traveled");
            int columnIndex10 = o3.a_2.o(query, "timepoint");
            int columnIndex11 = o3.a_2.o(query, "platform_code");
            int columnIndex12 = o3.a_2.o(query, "arrival_time_sod");
            int columnIndex13 = o3.a_2.o(query, "departure_time_sod");
            // The list is sized to the row count, and no rows give an empty list.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                StopRecord2 stopRecord2 = new StopRecord2();
                // trip_id and stop_id are copied as strings, and each is null when its column is
                // NULL.
                if (query.isNull(columnIndex)) {
                    stopRecord2.tripId = null;
                } else {
                    stopRecord2.tripId = query.getString(columnIndex);
                }
                // arrival_time and departure_time are read as strings and dropped; only the _sod
                // integer forms are kept.
                if (!query.isNull(columnIndex2)) {
                    query.getString(columnIndex2);
                }
                if (!query.isNull(columnIndex3)) {
                    query.getString(columnIndex3);
                }
                if (query.isNull(columnIndex4)) {
                    stopRecord2.stopId = null;
                } else {
                    stopRecord2.stopId = query.getString(columnIndex4);
                }
                if (query.isNull(columnIndex5)) {
                    // A stop_sequence of 0 is stored as Integer 0, and a NULL is stored as null.
                    stopRecord2.stopSequence = null;
                } else {
                    stopRecord2.stopSequence = Integer.valueOf(query.getInt(columnIndex5));
                }
                // headsign is only assigned for a non-null column, so a NULL leaves whatever a new
                // StopRecord2 holds.
                if (!query.isNull(columnIndex6)) {
                    stopRecord2.headsign = query.getString(columnIndex6);
                }
                if (query.isNull(columnIndex7)) {
                    stopRecord2.pickupType = null;
                } else {
                    stopRecord2.pickupType = Integer.valueOf(query.getInt(columnIndex7));
                }
                if (query.isNull(columnIndex8)) {
                    stopRecord2.dropOffType = null;
                } else {
                    stopRecord2.dropOffType = Integer.valueOf(query.getInt(columnIndex8));
                }
                // shape_dist_traveled and timepoint are read and discarded.
                if (!query.isNull(columnIndex9)) {
                    query.getDouble(columnIndex9);
                }
                if (!query.isNull(columnIndex10)) {
                    query.getInt(columnIndex10);
                }
                if (query.isNull(columnIndex11)) {
                    stopRecord2.platformCode = null;
                } else {
                    stopRecord2.platformCode = query.getString(columnIndex11);
                }
                // A NULL arrival_time_sod or departure_time_sod stays null, so readers have to
                // check for null before unboxing.
                if (query.isNull(columnIndex12)) {
                    stopRecord2.arrivalTimeSod = null;
                } else {
                    stopRecord2.arrivalTimeSod = Integer.valueOf(query.getInt(columnIndex12));
                }
                if (query.isNull(columnIndex13)) {
                    stopRecord2.departureTimeSod = null;
                } else {
                    stopRecord2.departureTimeSod = Integer.valueOf(query.getInt(columnIndex13));
                }
                arrayList.add(stopRecord2);
            }
            return arrayList;
        } finally {
            query.close();
        }
    }

    /**
     * This runs only when the garbage collector reclaims this loader, so the query's o() call has
     * no fixed time.
     */
    @Override
    public final void finalize() {
        this.query.o();
    }
}
