/*
 * Runs a prepared Room query against the GTFS database and turns each result row into an Agency,
 * returning the agencies as an ArrayList when call is invoked. Column positions are looked up by
 * name once per call, and then each row copies its id, name, url and phone, keeping SQL NULL as
 * null. The cursor is closed in a finally block whether the mapping succeeds or throws. The query
 * object is released only when this callable is finalized, so the same instance can be called more
 * than once before that.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import dbutil.DbUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class AgencyListQuery implements Callable {

    public final GtfsQueryDao database;

    public final RoomSQLiteQuery query;

    @Override
    public final Object call() {
        Cursor cursor = DbUtil.query(database.database, query, false);

        ArrayList arraylist;
        try {
            // Indexes are looked up by column name, so the query's select list may order columns
            // freely, and the lookups happen before the loop so that every row reuses them.
            int agencyIdCol = DbUtil.columnIndex(cursor, "agency_id");
            int agencyNameCol = DbUtil.columnIndex(cursor, "agency_name");
            int agencyUrlCol = DbUtil.columnIndex(cursor, "agency_url");
            int agencyTimezoneCol = DbUtil.columnIndex(cursor, "agency_timezone");
            int agencyPhoneCol = DbUtil.columnIndex(cursor, "agency_phone");
            int agencyFareUrlCol = DbUtil.columnIndex(cursor, "agency_fare_url");
            int agencyEmailCol = DbUtil.columnIndex(cursor, "agency_email");

            // The row count only sets the initial capacity, so an empty result gives an empty
            // list, not null.
            ArrayList arraylist1 = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Agency agency = new Agency();
                if (cursor.isNull(agencyIdCol)) agency.agencyId = null;
                else agency.agencyId = cursor.getString(agencyIdCol);

                if (cursor.isNull(agencyNameCol)) agency.name = null;
                else agency.name = cursor.getString(agencyNameCol);

                if (cursor.isNull(agencyUrlCol)) agency.url = null;
                else agency.url = cursor.getString(agencyUrlCol);

                if (!cursor.isNull(agencyTimezoneCol)) cursor.getString(agencyTimezoneCol);

                if (cursor.isNull(agencyPhoneCol)) agency.phone = null;
                else agency.phone = cursor.getString(agencyPhoneCol);

                if (!cursor.isNull(agencyFareUrlCol)) cursor.getString(agencyFareUrlCol);

                if (!cursor.isNull(agencyEmailCol)) cursor.getString(agencyEmailCol);
                arraylist1.add(agency);
            }
            arraylist = arraylist1;
        } finally {
            cursor.close();
        }
        return arraylist;
    }

    @Override
    public final void finalize() {
        query.release();
    }

    public AgencyListQuery(GtfsQueryDao database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }
}
