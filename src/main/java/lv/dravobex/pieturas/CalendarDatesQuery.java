/*
 * When called, reads date and exception_type from each row of the spec's result into a new
 * CalendarDate and returns the list; the cursor is closed in finally whether mapping succeeds or
 * throws.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Turns rows of service_id, date and exception_type into CalendarDate objects. There is one entry
 * per row, in cursor order.
 */
public final class CalendarDatesQuery implements Callable {
    public final y0.p_2 query;
    public final GtfsQueryDao database;

    public CalendarDatesQuery(GtfsQueryDao dao, y0.p_2 spec) {
        this.database = dao;
        this.query = spec;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor queryResult = o3.a_2.w(this.database.database, this.query, false);
        try {
            int serviceIdIndex = o3.a_2.o(queryResult, "service_id");
            int dateIndex = o3.a_2.o(queryResult, "date");
            int exceptionTypeIndex = o3.a_2.o(queryResult, "exception_type");
            // Presized to the row count; an empty result yields an empty list, not null.
            ArrayList serviceList = new ArrayList(queryResult.getCount());
            while (queryResult.moveToNext()) {
                CalendarDate calendarDate = new CalendarDate();

                // The service id is read but not kept
                if (!queryResult.isNull(serviceIdIndex)) {
                    queryResult.getString(serviceIdIndex);
                }
                // Both fields are boxed, so a SQL NULL stays null instead of turning into 0.
                calendarDate.date = !queryResult.isNull(dateIndex) ? queryResult.getInt(dateIndex) : null;
                calendarDate.exceptionType = !queryResult.isNull(exceptionTypeIndex) ? queryResult.getInt(exceptionTypeIndex) : null;
                serviceList.add(calendarDate);
            }
            return serviceList;
        } finally {
            queryResult.close();
        }
    }

    @Override
    public final void finalize() {
        // Runs the spec's o() when the collector finalizes this object, not when call returns.
        this.query.o();
    }
}
