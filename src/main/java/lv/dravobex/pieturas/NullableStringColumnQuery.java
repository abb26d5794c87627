/*
 * Collects column 0 of every row as strings, in cursor order, with SQL NULL kept as a null entry;
 * an empty result yields an empty list.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class NullableStringColumnQuery implements Callable {
    public final y0.p_2 query;
    public final GtfsQueryDao database;

    public NullableStringColumnQuery(GtfsQueryDao daoImpl, y0.p_2 spec) {
        this.database = daoImpl;
        this.query = spec;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // A new cursor per call, closed in finally even if reading a row throws.
        Cursor queryResult = o3.a_2.w(this.database.database, this.query, false);
        try {
            ArrayList resultList = new ArrayList(queryResult.getCount());
            while (queryResult.moveToNext()) {
                resultList.add(queryResult.isNull(0) ? null : queryResult.getString(0));
            }
            return resultList;
        } finally {
            queryResult.close();
        }
    }

    @Override
    public final void finalize() {
        // The spec's o() runs at finalization, not when call returns.
        this.query.o();
    }
}
