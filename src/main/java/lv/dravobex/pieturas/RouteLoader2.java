/*
 * Reads every row of a route query into a list of StopRecord objects, one per row. Each non-null
 * column is copied into a field, and each NULL column is stored as null. Column indices are looked
 * up once before the loop, and the cursor is closed in the finally block whether reading succeeds
 * or throws. The record's field names do not match the columns they receive, so the mapping below
 * is the one to follow.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RouteLoader2 implements Callable {
    public final GtfsQueryDao __db;
    public final y0.p_2 query;

    public RouteLoader2(GtfsQueryDao gtfsQueryDao, y0.p_2 supportSQLiteQuery) {
        this.__db = gtfsQueryDao;
        this.query = supportSQLiteQuery;
    }

    @Override
    public final Object call() {
        Cursor query = o3.a_2.w(this.__db.database, this.query, false);
        try {
            int columnIndex = o3.a_2.o(query, "route_id");
            int columnIndex2 = o3.a_2.o(query, "agency_id");
            int columnIndex3 = o3.a_2.o(query, "route_short_name");
            int columnIndex4 = o3.a_2.o(query, "route_long_name");
            int columnIndex5 = o3.a_2.o(query, "route_desc");
            int columnIndex6 = o3.a_2.o(query, "route_type");
            int columnIndex7 = o3.a_2.o(query, "route_url");
            int columnIndex8 = o3.a_2.o(query, "route_color");
            int columnIndex9 = o3.a_2.o(query, "route_text_color");
            int columnIndex10 = o3.a_2.o(query, "route_sort_order");
            // The list is sized to the row count up front, and an empty result returns an empty
            // list.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                StopRecord stopRecord = new StopRecord();
                // route_id goes to shortName, agency_id to longName, route_short_name to code and
                // route_long_name to description.
                if (query.isNull(columnIndex)) {
                    stopRecord.shortName = null;
                } else {
                    stopRecord.shortName = query.getString(columnIndex);
                }
                if (query.isNull(columnIndex2)) {
                    stopRecord.longName = null;
                } else {
                    stopRecord.longName = query.getString(columnIndex2);
                }
                if (query.isNull(columnIndex3)) {
                    stopRecord.code = null;
                } else {
                    stopRecord.code = query.getString(columnIndex3);
                }
                if (query.isNull(columnIndex4)) {
                    stopRecord.description = null;
                } else {
                    stopRecord.description = query.getString(columnIndex4);
                }
                // route_desc is stored in url.
                if (query.isNull(columnIndex5)) {
                    stopRecord.url = null;
                } else {
                    stopRecord.url = query.getString(columnIndex5);
                }
                if (query.isNull(columnIndex6)) {
                    stopRecord.sequence = null;
                } else {
                    // sequence is boxed, so a NULL column stays distinct from type 0.
                    stopRecord.sequence = Integer.valueOf(query.getInt(columnIndex6));
                }
                // route_url is read but its value is discarded.
                if (!query.isNull(columnIndex7)) {
                    query.getString(columnIndex7);
                }
                // route_color and route_text_color go to zoneId and parentId.
                if (query.isNull(columnIndex8)) {
                    stopRecord.zoneId = null;
                } else {
                    stopRecord.zoneId = query.getString(columnIndex8);
                }
                if (query.isNull(columnIndex9)) {
                    stopRecord.parentId = null;
                } else {
                    stopRecord.parentId = query.getString(columnIndex9);
                }
                // route_sort_order is likewise read and dropped.
                if (!query.isNull(columnIndex10)) {
                    query.getInt(columnIndex10);
                }
                arrayList.add(stopRecord);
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
