/*
 * Runs a query against the stops table and turns each returned row into a Stop, returning the list
 * from call(). call() resolves all twenty stop column indices by name before reading any row, then
 * walks the cursor and copies values into the matching Stop fields. A column is read only when it
 * is not SQL NULL, so NULL leaves the field null instead of an empty string or zero. The cursor is
 * closed in finally on both normal and failing paths. The Stop type filled here is also the base
 * of StopSearchResult.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class StopLoader implements Callable {
    /**
     * Priekš SQLite pieturvietu tabulas ierakstu iegūšanas un to pārveidošanas par Java klases objektiem
     */
    public final GtfsQueryDao database;
    public final y0.p_2 query;

    /**
     * Konstruktors
     *
     * @param database Pieturvietu datubāze
     * @param query SQL vaicājums, kuru veikt pieturvietu tabulai
     */
    public StopLoader(GtfsQueryDao database, y0.p_2 query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        // Izpildīt vaicājumu pieturvietu tabulai
        Cursor cursor = o3.a_2.w(database.database, query, false);

        ArrayList<Stop> resultList;
        try {
            // Indices are resolved once up front, so the per-row loop reads by index and does no
            // name lookups.
            int columnIndex1 = o3.a_2.o(cursor, "stop_id");
            int columnIndex2 = o3.a_2.o(cursor, "stop_code");
            int columnIndex3 = o3.a_2.o(cursor, "stop_name");
            int columnIndex4 = o3.a_2.o(cursor, "stop_desc");
            int columnIndex5 = o3.a_2.o(cursor, "stop_lat");
            int columnIndex6 = o3.a_2.o(cursor, "stop_lon");
            int columnIndex7 = o3.a_2.o(cursor, "zone_id");
            int columnIndex8 = o3.a_2.o(cursor, "stop_url");
            int columnIndex9 = o3.a_2.o(cursor, "location_type");
            int columnIndex10 = o3.a_2.o(cursor, "parent_station");
            int columnIndex11 = o3.a_2.o(cursor, "wheelchair_boarding");
            int columnIndex12 = o3.a_2.o(cursor, "platform_code");
            int columnIndex13 = o3.a_2.o(cursor, "siri_id");
            int columnIndex14 = o3.a_2.o(cursor, "road");
            int columnIndex15 = o3.a_2.o(cursor, "road_side");
            int columnIndex16 = o3.a_2.o(cursor, "area");
            int columnIndex17 = o3.a_2.o(cursor, "parish");
            int columnIndex18 = o3.a_2.o(cursor, "county");
            int columnIndex19 = o3.a_2.o(cursor, "country");
            int columnIndex20 = o3.a_2.o(cursor, "vehicle_type");

            // Capacity equals the row count, so the list never regrows; with zero rows the loop
            // never runs and an empty list is returned, not null.
            resultList = new ArrayList<>(cursor.getCount());
            // moveToNext starts before the first row and returns false after the last, so every
            // row is visited exactly once.
            while (cursor.moveToNext()) {
                Stop item = new Stop();
                // Unlike RouteLoader, columns here go into fields of the same meaning: stop_id
                // into stopId, stop_code into stopCode, stop_name into stopName, stop_desc into
                // stopDesc.
                item.stopId = cursor.isNull(columnIndex1) ? null : cursor.getString(columnIndex1);
                item.stopCode = cursor.isNull(columnIndex2) ? null : cursor.getString(columnIndex2);
                item.stopName = cursor.isNull(columnIndex3) ? null : cursor.getString(columnIndex3);
                item.stopDesc = cursor.isNull(columnIndex4) ? null : cursor.getString(columnIndex4);
                // Coordinates are read with getDouble; a NULL latitude or longitude yields null,
                // not 0.0.
                item.stopLat = cursor.isNull(columnIndex5) ? null : cursor.getDouble(columnIndex5);
                item.stopLon = cursor.isNull(columnIndex6) ? null : cursor.getDouble(columnIndex6);
                if (!cursor.isNull(columnIndex7)) {
                    cursor.getString(columnIndex7);
                }
                if (!cursor.isNull(columnIndex8)) {
                    cursor.getString(columnIndex8);
                }
                if (!cursor.isNull(columnIndex9)) {
                    cursor.getInt(columnIndex9);
                }
                if (!cursor.isNull(columnIndex10)) {
                    cursor.getString(columnIndex10);
                }
                // wheelchair_boarding is kept as its integer code, or null when the column is
                // NULL.
                item.wheelchairBoarding = cursor.isNull(columnIndex11) ? null : cursor.getInt(columnIndex11);
                if (!cursor.isNull(columnIndex12)) {
                    cursor.getString(columnIndex12);
                }
                // siri_id is copied as text, so a numeric identifier in the database arrives as
                // its string form.
                item.siriId = cursor.isNull(columnIndex13) ? null : cursor.getString(columnIndex13);
                if (!cursor.isNull(columnIndex14)) {
                    cursor.getString(columnIndex14);
                }
                if (!cursor.isNull(columnIndex15)) {
                    cursor.getString(columnIndex15);
                }
                // area, parish and county are copied as text, each independently, so a row can
                // have any mix of them null.
                item.area = cursor.isNull(columnIndex16) ? null : cursor.getString(columnIndex16);
                item.parish = cursor.isNull(columnIndex17) ? null : cursor.getString(columnIndex17);
                item.county = cursor.isNull(columnIndex18) ? null : cursor.getString(columnIndex18);
                if (!cursor.isNull(columnIndex19)) {
                    cursor.getString(columnIndex19);
                }
                if (!cursor.isNull(columnIndex20)) {
                    cursor.getInt(columnIndex20);
                }
                resultList.add(item);
            }
        } finally {
            // Runs even if a column read throws; the exception then leaves call() without a list.
            cursor.close();
        }

        // Atgriezt iegūtās pieturvietas
        return resultList;
    }

    /**
     * Runs only when the garbage collector finalizes this loader, so the call on query happens at
     * an unpredictable time after call().
     */
    @Override
    public final void finalize() {
        query.o();
    }
}
