/*
 * Reads the rows of a prepared query on the GtfsQueryDao database into a list of GtfsDao.TripRow,
 * one per cursor row. Columns are read by fixed position, so the query must return 21 columns in
 * exactly this order: eight text columns, departure time, an unused column, weekday flags, another
 * unused column, the date range, and serviceId last. The cursor is closed in finally even if a
 * read fails, and finalize calls the query's o().
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RouteRowLoader implements Callable {
    public final GtfsQueryDao dao;
    public final y0.p_2 query;

    public RouteRowLoader(GtfsQueryDao dao, y0.p_2 query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = o3.a_2.w(dao.database, query, false);
        ArrayList list;
        try {
            // The list is sized to the row count up front; an empty result gives an empty list,
            // not null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                GtfsDao.TripRow row = new GtfsDao.TripRow();
                // Each text column is checked for NULL first, so SQL NULL stays null in the row.
                if (cursor.isNull(0)) {
                    row.lastStopId = null;
                } else {
                    row.lastStopId = cursor.getString(0);
                }
                if (cursor.isNull(1)) {
                    row.routeTextColor = null;
                } else {
                    row.routeTextColor = cursor.getString(1);
                }
                if (cursor.isNull(2)) {
                    row.routeColor = null;
                } else {
                    row.routeColor = cursor.getString(2);
                }
                if (cursor.isNull(3)) {
                    row.routeLongName = null;
                } else {
                    row.routeLongName = cursor.getString(3);
                }
                if (cursor.isNull(4)) {
                    row.routeId = null;
                } else {
                    row.routeId = cursor.getString(4);
                }
                if (cursor.isNull(5)) {
                    row.routeShortName = null;
                } else {
                    row.routeShortName = cursor.getString(5);
                }
                if (cursor.isNull(6)) {
                    row.stopHeadsign = null;
                } else {
                    row.stopHeadsign = cursor.getString(6);
                }
                if (cursor.isNull(7)) {
                    row.tripHeadsign = null;
                } else {
                    row.tripHeadsign = cursor.getString(7);
                }
                // Departure time, weekday flags and dates are read with getInt and no null check,
                // unlike the text columns.
                row.departureSeconds = cursor.getInt(8);
                // column read but not kept
                cursor.getInt(9);
                row.monday = cursor.getInt(10);
                row.tuesday = cursor.getInt(11);
                row.wednesday = cursor.getInt(12);
                row.thursday = cursor.getInt(13);
                row.friday = cursor.getInt(14);
                row.saturday = cursor.getInt(15);
                row.sunday = cursor.getInt(16);
                // column read but not kept
                if (!cursor.isNull(17)) {
                    cursor.getString(17);
                }
                // startDate and endDate sit at 18 and 19, after the unused column 17, and are
                // stored as plain ints.
                row.startDate = cursor.getInt(18);
                row.endDate = cursor.getInt(19);
                if (cursor.isNull(20)) {
                    row.serviceId = null;
                } else {
                    // serviceId is the last column, index 20, the same index TripRowLoader uses.
                    row.serviceId = cursor.getString(20);
                }
                list.add(row);
            }
        } finally {
            // Closing in finally releases the cursor even when a column read throws.
            cursor.close();
        }
        return list;
    }

    @Override
    public final void finalize() {
        // Runs only when the loader is garbage-collected, not after call, so o() on the query is
        // deferred until then.
        query.o();
    }
}
