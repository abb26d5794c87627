/*
 * Maps each row of a GTFS stops query onto a Stop and returns the stops as an ArrayList in cursor
 * order. Index lookups for all twenty named columns happen once before the loop. Each row then
 * copies id, code, name, description, latitude, longitude, wheelchair boarding, siri id, area,
 * parish and county into the Stop, with every kept value left null when its column holds SQL NULL.
 * The cursor is closed in finally whether the loop finishes or throws, and the query is released
 * only when this callable is finalized.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import dbutil.DbUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class StopListQuery implements Callable {

    public final GtfsQueryDao database;

    public final RoomSQLiteQuery query;

    @Override
    public final Object call() {
        final Cursor cursor = DbUtil.query(database.database, query, false);
        ArrayList result;
        try {
            // Each index is looked up by column name, so the query's select list may put the
            // columns in any order.
            final int stopIdCol = DbUtil.columnIndex(cursor, "stop_id");
            final int stopCodeCol = DbUtil.columnIndex(cursor, "stop_code");
            final int stopNameCol = DbUtil.columnIndex(cursor, "stop_name");
            final int stopDescCol = DbUtil.columnIndex(cursor, "stop_desc");
            final int stopLatCol = DbUtil.columnIndex(cursor, "stop_lat");
            final int stopLonCol = DbUtil.columnIndex(cursor, "stop_lon");
            final int zoneIdCol = DbUtil.columnIndex(cursor, "zone_id");
            final int stopUrlCol = DbUtil.columnIndex(cursor, "stop_url");
            final int locationTypeCol = DbUtil.columnIndex(cursor, "location_type");
            final int parentStationCol = DbUtil.columnIndex(cursor, "parent_station");
            final int wheelchairBoardingCol = DbUtil.columnIndex(cursor, "wheelchair_boarding");
            final int platformCodeCol = DbUtil.columnIndex(cursor, "platform_code");
            final int siriIdCol = DbUtil.columnIndex(cursor, "siri_id");
            final int roadCol = DbUtil.columnIndex(cursor, "road");
            final int roadSideCol = DbUtil.columnIndex(cursor, "road_side");
            final int areaCol = DbUtil.columnIndex(cursor, "area");
            final int parishCol = DbUtil.columnIndex(cursor, "parish");
            final int countyCol = DbUtil.columnIndex(cursor, "county");
            final int countryCol = DbUtil.columnIndex(cursor, "country");
            final int vehicleTypeCol = DbUtil.columnIndex(cursor, "vehicle_type");
            // The row count only sets the initial capacity, so a query with no rows returns an
            // empty list.
            final ArrayList _result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                final Stop stop = new Stop();
                stop.stopId = cursor.isNull(stopIdCol) ? null : cursor.getString(stopIdCol);

                stop.stopCode = cursor.isNull(stopCodeCol) ? null : cursor.getString(stopCodeCol);

                stop.stopName = cursor.isNull(stopNameCol) ? null : cursor.getString(stopNameCol);

                stop.stopDesc = cursor.isNull(stopDescCol) ? null : cursor.getString(stopDescCol);

                // Coordinates are read with getDouble and boxed, so a stop without a latitude or
                // longitude keeps null rather than 0.0; unboxing these fields without a null check
                // would throw.
                stop.stopLat = cursor.isNull(stopLatCol) ? null : cursor.getDouble(stopLatCol);

                stop.stopLon = cursor.isNull(stopLonCol) ? null : cursor.getDouble(stopLonCol);

                if (!cursor.isNull(zoneIdCol)) cursor.getString(zoneIdCol);

                if (!cursor.isNull(stopUrlCol)) cursor.getString(stopUrlCol);

                if (!cursor.isNull(locationTypeCol)) cursor.getInt(locationTypeCol);

                if (!cursor.isNull(parentStationCol)) cursor.getString(parentStationCol);

                // Wheelchair boarding is kept as a boxed Integer so that a NULL stays distinct
                // from a stored 0.
                stop.wheelchairBoarding = cursor.isNull(wheelchairBoardingCol) ? null : cursor.getInt(wheelchairBoardingCol);

                if (!cursor.isNull(platformCodeCol)) cursor.getString(platformCodeCol);

                stop.siriId = cursor.isNull(siriIdCol) ? null : cursor.getString(siriIdCol);

                if (!cursor.isNull(roadCol)) cursor.getString(roadCol);

                if (!cursor.isNull(roadSideCol)) cursor.getString(roadSideCol);

                // The location columns area, parish and county follow the same null-preserving
                // string pattern as the identifiers above.
                stop.area = cursor.isNull(areaCol) ? null : cursor.getString(areaCol);

                stop.parish = cursor.isNull(parishCol) ? null : cursor.getString(parishCol);

                stop.county = cursor.isNull(countyCol) ? null : cursor.getString(countyCol);

                if (!cursor.isNull(countryCol)) cursor.getString(countryCol);

                if (!cursor.isNull(vehicleTypeCol)) cursor.getInt(vehicleTypeCol);

                _result.add(stop);
            }
            result = _result;
        } finally {
            cursor.close();
        }
        return result;
    }

    @Override
    public final void finalize() {
        query.release();
    }

    public StopListQuery(final GtfsQueryDao database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }
}
