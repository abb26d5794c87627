/*
 * Reads calendar-date rows from a prepared query on the GtfsQueryDao database into a list of
 * CalendarDate, keeping the date and exception type of each row. Column indexes are resolved from
 * their names once, before the loop, so column order in the query does not matter. The cursor is
 * closed in finally, and finalize calls the query's o().
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ServiceExceptionLoader implements Callable {
    public final GtfsQueryDao dao;
    public final y0.p_2 query;

    public ServiceExceptionLoader(GtfsQueryDao dao, y0.p_2 query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = o3.a_2.w(dao.database, query, false);
        ArrayList list;
        try {
            int serviceIdIndex = o3.a_2.o(cursor, "service_id");
            int dateIndex = o3.a_2.o(cursor, "date");
            int exceptionTypeIndex = o3.a_2.o(cursor, "exception_type");
            // Pre-sized from getCount; a query with no rows gives an empty list.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CalendarDate entry = new CalendarDate();
                // service id is read but not kept
                if (!cursor.isNull(serviceIdIndex)) {
                    cursor.getString(serviceIdIndex);
                }
                // date and exceptionType are object fields, so a NULL column stays null here
                // rather than becoming 0.
                if (cursor.isNull(dateIndex)) {
                    entry.date = null;
                } else {
                    entry.date = cursor.getInt(dateIndex);
                }
                if (cursor.isNull(exceptionTypeIndex)) {
                    entry.exceptionType = null;
                } else {
                    entry.exceptionType = cursor.getInt(exceptionTypeIndex);
                }
                list.add(entry);
            }
        } finally {
            // Closing in finally releases the cursor even if a read throws.
            cursor.close();
        }
        return list;
    }

    @Override
    public final void finalize() {
        // o() on the query runs only when the loader is garbage-collected.
        query.o();
    }
}
