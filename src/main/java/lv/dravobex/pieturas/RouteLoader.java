/*
 * Runs a query against the routes table and turns each returned row into a StopRecord, returning
 * the list from call(). call() resolves each route column's index once, walks the cursor row by
 * row, and copies a column into a field only when it is not SQL NULL, so NULL leaves the field
 * null. The cursor is closed in finally, whether the loop completes or a read throws.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RouteLoader implements Callable {
    /**
     * Priekš SQLite maršrutu tabulas ierakstu iegūšanas un to pārveidošanas par Java klases objektiem
     */
    public final GtfsQueryDao database;
    public final y0.p_2 query;

    /**
     * Konstruktors
     *
     * @param database Pieturvietu datubāze
     * @param query Maršrutu SQL vaicājums
     */
    public RouteLoader(GtfsQueryDao database, y0.p_2 query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        // Izpildīt vaicājumu maršrutu tabulai
        Cursor cursor = o3.a_2.w(database.database, query, false);

        ArrayList<StopRecord> resultList;
        try {
            // Indices are found by column name once, before the loop, so every row is read by
            // index.
            int columnIndex1 = o3.a_2.o(cursor, "route_id");
            int columnIndex2 = o3.a_2.o(cursor, "agency_id");
            int columnIndex3 = o3.a_2.o(cursor, "route_short_name");
            int columnIndex4 = o3.a_2.o(cursor, "route_long_name");
            int columnIndex5 = o3.a_2.o(cursor, "route_desc");
            int columnIndex6 = o3.a_2.o(cursor, "route_type");
            int columnIndex7 = o3.a_2.o(cursor, "route_url");
            int columnIndex8 = o3.a_2.o(cursor, "route_color");
            int columnIndex9 = o3.a_2.o(cursor, "route_text_color");
            int columnIndex10 = o3.a_2.o(cursor, "route_sort_order");

            // Sized to the row count so adding rows never grows the list; a query with no rows
            // returns an empty list, not null.
            resultList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                StopRecord item = new StopRecord();
                // Fields are filled by column position, not by matching name: route_id goes into
                // shortName, agency_id into longName, route_short_name into code, route_long_name
                // into description and route_desc into url.
                item.shortName = cursor.isNull(columnIndex1) ? null : cursor.getString(columnIndex1);
                item.longName = cursor.isNull(columnIndex2) ? null : cursor.getString(columnIndex2);
                item.code = cursor.isNull(columnIndex3) ? null : cursor.getString(columnIndex3);
                item.description = cursor.isNull(columnIndex4) ? null : cursor.getString(columnIndex4);
                item.url = cursor.isNull(columnIndex5) ? null : cursor.getString(columnIndex5);
                // route_type is stored in sequence, which TripStepAdapter switches on to choose
                // the vehicle icon.
                item.sequence = cursor.isNull(columnIndex6) ? null : cursor.getInt(columnIndex6);
                if (!cursor.isNull(columnIndex7)) {
                    cursor.getString(columnIndex7);
                }
                // route_color and route_text_color land in zoneId and parentId, which
                // TripStepAdapter parses as hex colours for the route badge.
                item.zoneId = cursor.isNull(columnIndex8) ? null : cursor.getString(columnIndex8);
                item.parentId = cursor.isNull(columnIndex9) ? null : cursor.getString(columnIndex9);
                if (!cursor.isNull(columnIndex10)) {
                    cursor.getInt(columnIndex10);
                }
                resultList.add(item);
            }
        } finally {
            // If a read throws, the cursor is still closed here, and the exception leaves call()
            // with no list returned.
            cursor.close();
        }

        // Atgriezt iegūtos maršrutus
        return resultList;
    }

    /**
     * Runs only when the garbage collector finalizes this loader, so the call on query is not tied
     * to call() having finished.
     */
    @Override
    public final void finalize() {
        query.o();
    }
}
