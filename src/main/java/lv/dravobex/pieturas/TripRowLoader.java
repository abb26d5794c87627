/*
 * Maps each row of a prepared query to a GtfsDao.TripRow, the type RouteRowLoader also fills, but
 * with its own fixed column order. Positions 0 to 8 hold the weekday flags and the date range, 9
 * to 16 the text columns, and 17 the departure time. Two unused columns follow, then serviceId at
 * 20. Columns are read by position, so the query's select list must follow this order or values
 * land in the wrong fields. The cursor is closed in finally, and finalize calls the query's o().
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class TripRowLoader implements Callable {
    public final GtfsQueryDao dao;
    public final y0.p_2 query;

    public TripRowLoader(GtfsQueryDao dao, y0.p_2 query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = o3.a_2.w(dao.database, query, false);
        ArrayList list;
        try {
            // Pre-sized to the cursor's row count; an empty result gives an empty list.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                GtfsDao.TripRow row = new GtfsDao.TripRow();
                // Weekday flags, dates and departure time use getInt without a null check.
                row.monday = cursor.getInt(0);
                row.tuesday = cursor.getInt(1);
                row.wednesday = cursor.getInt(2);
                row.thursday = cursor.getInt(3);
                row.friday = cursor.getInt(4);
                row.saturday = cursor.getInt(5);
                row.sunday = cursor.getInt(6);
                // The dates come right after the seven weekday flags here, while RouteRowLoader
                // reads them at 18 and 19.
                row.startDate = cursor.getInt(7);
                row.endDate = cursor.getInt(8);
                // Text columns keep SQL NULL as null. Their order, from lastStopId to
                // tripHeadsign, matches RouteRowLoader's columns 0 to 7, shifted by 9.
                if (cursor.isNull(9)) {
                    row.lastStopId = null;
                } else {
                    row.lastStopId = cursor.getString(9);
                }
                if (cursor.isNull(10)) {
                    row.routeTextColor = null;
                } else {
                    row.routeTextColor = cursor.getString(10);
                }
                if (cursor.isNull(11)) {
                    row.routeColor = null;
                } else {
                    row.routeColor = cursor.getString(11);
                }
                if (cursor.isNull(12)) {
                    row.routeLongName = null;
                } else {
                    row.routeLongName = cursor.getString(12);
                }
                if (cursor.isNull(13)) {
                    row.routeId = null;
                } else {
                    row.routeId = cursor.getString(13);
                }
                if (cursor.isNull(14)) {
                    row.routeShortName = null;
                } else {
                    row.routeShortName = cursor.getString(14);
                }
                if (cursor.isNull(15)) {
                    row.stopHeadsign = null;
                } else {
                    row.stopHeadsign = cursor.getString(15);
                }
                if (cursor.isNull(16)) {
                    row.tripHeadsign = null;
                } else {
                    row.tripHeadsign = cursor.getString(16);
                }
                // Departure time follows the text columns at 17; RouteRowLoader reads it at 8.
                row.departureSeconds = cursor.getInt(17);
                // columns read but not kept
                cursor.getInt(18);
                if (!cursor.isNull(19)) {
                    cursor.getString(19);
                }
                if (cursor.isNull(20)) {
                    row.serviceId = null;
                } else {
                    row.serviceId = cursor.getString(20);
                }
                list.add(row);
            }
        } finally {
            // Closing in finally releases the cursor even if a read throws.
            cursor.close();
        }
        return list;
    }

    @Override
    public final void finalize() {
        // o() on the query is deferred until the loader is garbage-collected.
        query.o();
    }
}
