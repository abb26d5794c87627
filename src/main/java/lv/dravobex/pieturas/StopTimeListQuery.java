/*
 * Runs a Room query on the database held by GtfsQueryDao and turns every row into a StopRecord2,
 * returning them in an ArrayList in cursor order. Column positions are looked up by name once
 * before the loop. Each row then copies trip_id, stop_id, stop_sequence, pickup_type,
 * drop_off_type, platform_code, arrival_time_sod and departure_time_sod, keeping SQL NULL as Java
 * null. The query object stays held between calls and is released only when this callable is
 * finalized.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.concurrent.Callable;

import dbutil.CursorUtils;
import androidx.room.RoomSQLiteQuery;

public final class StopTimeListQuery implements Callable {
    public final GtfsQueryDao database;
    public final RoomSQLiteQuery query;

    public StopTimeListQuery(GtfsQueryDao database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = CursorUtils.query(database.database, query, false);
        try {
            // Indices are resolved once per call, so the loop does not repeat name lookups for
            // each row.
            int tripIdIdx = CursorUtils.getColumnIndex(cursor, "trip_id");
            int arrivalIdx = CursorUtils.getColumnIndex(cursor, "arrival_time");
            int departureIdx = CursorUtils.getColumnIndex(cursor, "departure_time");
            int stopIdIdx = CursorUtils.getColumnIndex(cursor, "stop_id");
            int stopSequenceIdx = CursorUtils.getColumnIndex(cursor, "stop_sequence");
            int stopHeadsignIdx = CursorUtils.getColumnIndex(cursor, "stop_headsign");
            int pickupTypeIdx = CursorUtils.getColumnIndex(cursor, "pickup_type");
            int dropOffTypeIdx = CursorUtils.getColumnIndex(cursor, "drop_off_type");
            int shapeDistIdx = CursorUtils.getColumnIndex(cursor, "shape_dist_traveled");
            int timepointIdx = CursorUtils.getColumnIndex(cursor, "timepoint");
            int platformCodeIdx = CursorUtils.getColumnIndex(cursor, "platform_code");
            int arrivalSodIdx = CursorUtils.getColumnIndex(cursor, "arrival_time_sod");
            int departureSodIdx = CursorUtils.getColumnIndex(cursor, "departure_time_sod");

            // Sized to the row count up front; a query with no rows returns an empty list rather
            // than throwing.
            java.util.ArrayList arrayList = new java.util.ArrayList(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while (cursor.moveToNext()) {
                StopRecord2 item = new StopRecord2();
                item.tripId = cursor.isNull(tripIdIdx) ? null : cursor.getString(tripIdIdx);
                if (!cursor.isNull(arrivalIdx)) {
                    cursor.getString(arrivalIdx);
                }
                if (!cursor.isNull(departureIdx)) {
                    cursor.getString(departureIdx);
                }
                item.stopId = cursor.isNull(stopIdIdx) ? null : cursor.getString(stopIdIdx);
                // The isNull check keeps a SQL NULL as a null Integer instead of a number read
                // from it.
                item.stopSequence = cursor.isNull(stopSequenceIdx) ? null : cursor.getInt(stopSequenceIdx);
                if (!cursor.isNull(stopHeadsignIdx)) {
                    cursor.getString(stopHeadsignIdx);
                }
                item.pickupType = cursor.isNull(pickupTypeIdx) ? null : cursor.getInt(pickupTypeIdx);
                item.dropOffType = cursor.isNull(dropOffTypeIdx) ? null : cursor.getInt(dropOffTypeIdx);
                if (!cursor.isNull(shapeDistIdx)) {
                    cursor.getDouble(shapeDistIdx);
                }
                if (!cursor.isNull(timepointIdx)) {
                    cursor.getInt(timepointIdx);
                }
                item.platformCode = cursor.isNull(platformCodeIdx) ? null : cursor.getString(platformCodeIdx);
                item.arrivalTimeSod = cursor.isNull(arrivalSodIdx) ? null : cursor.getInt(arrivalSodIdx);
                item.departureTimeSod = cursor.isNull(departureSodIdx) ? null : cursor.getInt(departureSodIdx);
                arrayList.add(item);
            }
            return arrayList;
        } finally {
            // Closing in finally frees the cursor even when reading a row throws.
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        query.release();
    }
}
