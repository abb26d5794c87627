/*
 * When called, builds one CalendarDate per result row from its date and exception_type columns and
 * returns them; the cursor is closed in finally, even if a read or a column lookup throws.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Turns each row into a CalendarDate, with date and exception_type. There is one entry per row,
 * in cursor order.
 */
public final class CalendarExceptionsQuery implements Callable {
    public final y0.p_2 query;
    public final GtfsQueryDao database;

    public CalendarExceptionsQuery(GtfsQueryDao daoImpl, y0.p_2 spec) {
        this.database = daoImpl;
        this.query = spec;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Each call opens a new cursor from the same spec, so calling twice queries twice.
        Cursor queryResult = o3.a_2.w(this.database.database, this.query, false);
        try {
            int serviceIdIndex = o3.a_2.o(queryResult, "service_id");
            int dateIndex = o3.a_2.o(queryResult, "date");
            int exceptionTypeIndex = o3.a_2.o(queryResult, "exception_type");
            // Presized to the row count; no rows gives an empty list.
            ArrayList exceptionList = new ArrayList(queryResult.getCount());
            while (queryResult.moveToNext()) {
                CalendarDate calendarDate = new CalendarDate();

                // The service id is read but not kept
                if (!queryResult.isNull(serviceIdIndex)) {
                    queryResult.getString(serviceIdIndex);
                }
                // The boxed fields keep SQL NULL as null, so a NULL and a stored 0 stay distinct.
                calendarDate.date = !queryResult.isNull(dateIndex) ? queryResult.getInt(dateIndex) : null;
                calendarDate.exceptionType = !queryResult.isNull(exceptionTypeIndex) ? queryResult.getInt(exceptionTypeIndex) : null;
                exceptionList.add(calendarDate);
            }
            return exceptionList;
        } finally {
            queryResult.close();
        }
    }

    @Override
    public final void finalize() {
        // The spec's o() runs at finalization, not after call returns.
        this.query.o();
    }
}
