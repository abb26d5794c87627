/*
 * Reads every row of a prepared route query into a list of StopRecord objects, using the same
 * field layout that RouteLoader3 fills from online data. route_id goes in shortName and agency_id
 * in longName. The short and long names go in code and description, route_desc in url and
 * route_type in sequence. The two colours go in zoneId and parentId. route_url and
 * route_sort_order are read and dropped. No rows give an empty list, and the cursor is closed in
 * finally.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RouteListQuery2 implements Callable {
    public final GtfsQueryDao owner;
    public final y0.p_2 query;

    public RouteListQuery2(GtfsQueryDao owner, y0.p_2 query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = o3.a_2.w(owner.database, query, false);
        ArrayList routes;

        try {
            int colId = o3.a_2.o(cursor, "route_id");
            int colAgency = o3.a_2.o(cursor, "agency_id");
            int colShortName = o3.a_2.o(cursor, "route_short_name");
            int colLongName = o3.a_2.o(cursor, "route_long_name");
            int colDesc = o3.a_2.o(cursor, "route_desc");
            int colType = o3.a_2.o(cursor, "route_type");
            int colUrl = o3.a_2.o(cursor, "route_url");
            int colColor = o3.a_2.o(cursor, "route_color");
            int colText = o3.a_2.o(cursor, "route_text_color");
            int colSort = o3.a_2.o(cursor, "route_sort_order");

            // The list is sized from getCount so it does not grow while filling.
            routes = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                StopRecord record = new StopRecord();
                record.shortName = cursor.isNull(colId) ? null : cursor.getString(colId);
                record.longName = cursor.isNull(colAgency) ? null : cursor.getString(colAgency);
                record.code = cursor.isNull(colShortName) ? null : cursor.getString(colShortName);
                record.description = cursor.isNull(colLongName) ? null : cursor.getString(colLongName);
                record.url = cursor.isNull(colDesc) ? null : cursor.getString(colDesc);
                record.sequence = cursor.isNull(colType) ? null : cursor.getInt(colType);
                if (!cursor.isNull(colUrl)) {
                    cursor.getString(colUrl);
                }
                // RouteLoader3 puts '#' in front of these colours when parsing them, so they are
                // expected without one, e.g. "00FF00".
                record.zoneId = cursor.isNull(colColor) ? null : cursor.getString(colColor);
                record.parentId = cursor.isNull(colText) ? null : cursor.getString(colText);
                if (!cursor.isNull(colSort)) {
                    cursor.getInt(colSort);
                }

                routes.add(record);
            }
        } finally {
            cursor.close();
        }

        return routes;
    }

    @Override
    public final void finalize() {
        // This runs at garbage collection, not when call finishes.
        query.o();
    }
}
