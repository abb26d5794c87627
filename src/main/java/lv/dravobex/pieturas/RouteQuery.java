/*
 * Maps each row of a route query into a StopRecord, in cursor order, and returns the list; the
 * cursor is closed even when a read throws.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RouteQuery implements Callable {
    public final y0.p_2 sp;
    public final GtfsQueryDao database;

    public RouteQuery(GtfsQueryDao daoImpl, y0.p_2 spec) {
        this.database = daoImpl;
        this.sp = spec;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Each call opens a new cursor from the same spec.
        Cursor queryResult = o3.a_2.w(this.database.database, this.sp, false);
        try {
            int columnIndex = o3.a_2.o(queryResult, "route_id");
            int columnIndex2 = o3.a_2.o(queryResult, "agency_id");
            int columnIndex3 = o3.a_2.o(queryResult, "route_short_name");
            int columnIndex4 = o3.a_2.o(queryResult, "route_long_name");
            int columnIndex5 = o3.a_2.o(queryResult, "route_desc");
            int columnIndex6 = o3.a_2.o(queryResult, "route_type");
            int columnIndex7 = o3.a_2.o(queryResult, "route_url");
            int columnIndex8 = o3.a_2.o(queryResult, "route_color");
            int columnIndex9 = o3.a_2.o(queryResult, "route_text_color");
            int columnIndex10 = o3.a_2.o(queryResult, "route_sort_order");
            // Presized to the row count; no rows gives an empty list.
            ArrayList resultList = new ArrayList(queryResult.getCount());
            while (queryResult.moveToNext()) {
                StopRecord stopRecord = new StopRecord();

                // Fields are filled by column position, not by matching names: route_id into
                // shortName, agency_id into longName, route_short_name into code, route_long_name
                // into description, route_desc into url.
                stopRecord.shortName = !queryResult.isNull(columnIndex) ? queryResult.getString(columnIndex) : null;
                stopRecord.longName = !queryResult.isNull(columnIndex2) ? queryResult.getString(columnIndex2) : null;
                stopRecord.code = !queryResult.isNull(columnIndex3) ? queryResult.getString(columnIndex3) : null;
                stopRecord.description = !queryResult.isNull(columnIndex4) ? queryResult.getString(columnIndex4) : null;
                stopRecord.url = !queryResult.isNull(columnIndex5) ? queryResult.getString(columnIndex5) : null;
                // route_type becomes the boxed sequence; a NULL stays null rather than 0.
                stopRecord.sequence = !queryResult.isNull(columnIndex6) ? queryResult.getInt(columnIndex6) : null;
                // The route url is read but not kept
                if (!queryResult.isNull(columnIndex7)) {
                    queryResult.getString(columnIndex7);
                }
                // route_color fills zoneId and route_text_color fills parentId.
                stopRecord.zoneId = !queryResult.isNull(columnIndex8) ? queryResult.getString(columnIndex8) : null;
                stopRecord.parentId = !queryResult.isNull(columnIndex9) ? queryResult.getString(columnIndex9) : null;
                // The sort order is read but not kept
                if (!queryResult.isNull(columnIndex10)) {
                    queryResult.getInt(columnIndex10);
                }
                resultList.add(stopRecord);
            }
            return resultList;
        } finally {
            queryResult.close();
        }
    }

    @Override
    public final void finalize() {
        // Runs the spec's o() only when the collector finalizes this object, not after call.
        this.sp.o();
    }
}
