/*
 * Maps each row of a GTFS routes query onto a StopRecord and returns the records as an ArrayList
 * in cursor order. The StopRecord field names do not match the route columns; the note after each
 * assignment gives the column it holds. TripInfoUpdater reads code, description, url, zoneId and
 * parentId under this same mapping, so a change to it must be made in both places. The cursor is
 * closed in finally, and the query is released only when this callable is finalized.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import dbutil.DbUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RouteListQuery implements Callable {

    public final RoomSQLiteQuery query;

    public final GtfsQueryDao database;

    @Override
    public final Object call() {
        Cursor cursor = DbUtil.query(database.database, query, false);

        ArrayList arraylist;
        try {
            // Column indexes are found by name before the loop, so the query may return its
            // columns in any order.
            int routeIdCol = DbUtil.columnIndex(cursor, "route_id");
            int agencyIdCol = DbUtil.columnIndex(cursor, "agency_id");
            int shortNameCol = DbUtil.columnIndex(cursor, "route_short_name");
            int longNameCol = DbUtil.columnIndex(cursor, "route_long_name");
            int routeDescCol = DbUtil.columnIndex(cursor, "route_desc");
            int routeTypeCol = DbUtil.columnIndex(cursor, "route_type");
            int routeUrlCol = DbUtil.columnIndex(cursor, "route_url");
            int routeColorCol = DbUtil.columnIndex(cursor, "route_color");
            int routeTextColorCol = DbUtil.columnIndex(cursor, "route_text_color");
            int routeSortOrderCol = DbUtil.columnIndex(cursor, "route_sort_order");

            ArrayList arraylist1 = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                StopRecord stopRecord = new StopRecord();
                if (cursor.isNull(routeIdCol)) stopRecord.shortName = null;
                else stopRecord.shortName = cursor.getString(routeIdCol); // route_id

                if (cursor.isNull(agencyIdCol)) stopRecord.longName = null;
                else stopRecord.longName = cursor.getString(agencyIdCol); // agency_id

                if (cursor.isNull(shortNameCol)) stopRecord.code = null;
                else stopRecord.code = cursor.getString(shortNameCol); // route_short_name

                if (cursor.isNull(longNameCol)) stopRecord.description = null;
                else stopRecord.description = cursor.getString(longNameCol); // route_long_name

                if (cursor.isNull(routeDescCol)) stopRecord.url = null;
                else stopRecord.url = cursor.getString(routeDescCol); // route_desc

                // route_type is the only integer column kept, and the isNull check stores a SQL
                // NULL as a null sequence instead of whatever getInt would return.
                if (cursor.isNull(routeTypeCol)) stopRecord.sequence = null;
                else stopRecord.sequence = cursor.getInt(routeTypeCol); // route_type

                if (!cursor.isNull(routeUrlCol)) cursor.getString(routeUrlCol);// route_url

                // The colour columns are stored as raw text; TripInfoUpdater prefixes them with
                // '#' before parsing, so they must be bare hex digits for the badge colours to
                // take effect.
                if (cursor.isNull(routeColorCol)) stopRecord.zoneId = null;
                else stopRecord.zoneId = cursor.getString(routeColorCol); // route_color

                if (cursor.isNull(routeTextColorCol)) stopRecord.parentId = null;
                else stopRecord.parentId = cursor.getString(routeTextColorCol); // route_text_color

                if (!cursor.isNull(routeSortOrderCol)) cursor.getInt(routeSortOrderCol); // route_sort_order

                arraylist1.add(stopRecord);
            }

            arraylist = arraylist1;
        } finally {
            cursor.close();
        }

        return arraylist;
    }

    @Override
    public final void finalize(){
        query.release();
    }

    public RouteListQuery(GtfsQueryDao database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }
}
