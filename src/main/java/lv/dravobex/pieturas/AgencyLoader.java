/*
 * Builds a list of Agency objects from a cursor over agency columns when call() runs, one object
 * per row, in cursor order. Column positions are looked up by name once before the loop, and the
 * list is sized to the row count up front. Only id, name, URL and phone are stored, and a NULL
 * column leaves the matching field null. The cursor is closed in finally, so it is released even
 * if reading a row throws, and finalize calls o() on the stored query.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class AgencyLoader implements Callable {
    /**
     * Passed with the DAO's database to get the cursor on each call(), and given an o() call in
     * finalize.
     */
    public final y0.p_2 query;
    public final GtfsQueryDao database;

    public AgencyLoader(GtfsQueryDao gtfsQueryDao, y0.p_2 querySpec) {
        this.database = gtfsQueryDao;
        this.query = querySpec;
    }

    @Override
    public final Object call() {
        Cursor queryCursor = o3.a_2.w(this.database.database, this.query, false);
        try {
            int agencyIdIndex = o3.a_2.o(queryCursor, "agency_id");
            int agencyNameIndex = o3.a_2.o(queryCursor, "agency_name");
            int agencyUrlIndex = o3.a_2.o(queryCursor, "agency_url");
            int timezoneIndex = o3.a_2.o(queryCursor, "agency_timezone");
            int phoneIndex = o3.a_2.o(queryCursor, "agency_phone");
            int fareUrlIndex = o3.a_2.o(queryCursor, "agency_fare_url");
            int emailIndex = o3.a_2.o(queryCursor, "agency_email");
            // Sized to getCount, so adding every row never has to grow the list.
            ArrayList agencies = new ArrayList(queryCursor.getCount());
            while (queryCursor.moveToNext()) {
                Agency agency = new Agency();
                // Each present column is copied as a string, and NULL gives a null field, so code
                // reading an Agency must handle a null id, name, URL or phone.
                if (queryCursor.isNull(agencyIdIndex)) {
                    agency.agencyId = null;
                } else {
                    agency.agencyId = queryCursor.getString(agencyIdIndex);
                }
                if (queryCursor.isNull(agencyNameIndex)) {
                    agency.name = null;
                } else {
                    agency.name = queryCursor.getString(agencyNameIndex);
                }
                if (queryCursor.isNull(agencyUrlIndex)) {
                    agency.url = null;
                } else {
                    agency.url = queryCursor.getString(agencyUrlIndex);
                }
                if (!queryCursor.isNull(timezoneIndex)) {
                    queryCursor.getString(timezoneIndex);
                }
                if (queryCursor.isNull(phoneIndex)) {
                    agency.phone = null;
                } else {
                    agency.phone = queryCursor.getString(phoneIndex);
                }
                if (!queryCursor.isNull(fareUrlIndex)) {
                    queryCursor.getString(fareUrlIndex);
                }
                if (!queryCursor.isNull(emailIndex)) {
                    queryCursor.getString(emailIndex);
                }
                agencies.add(agency);
            }
            return agencies;
        } finally {
            queryCursor.close();
        }
    }

    @Override
    public final void finalize() {
        this.query.o();
    }
}
