/*
 * Reads the first column of every row into a list of Integer, in cursor order, keeping SQL NULL as
 * a null entry and closing the cursor even when a read fails.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class IntegerListQuery implements Callable {
    public final y0.p_2 query;
    public final GtfsQueryDao database;

    public IntegerListQuery(GtfsQueryDao daoImpl, y0.p_2 spec) {
        this.database = daoImpl;
        this.query = spec;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor queryResult = o3.a_2.w(this.database.database, this.query, false);
        try {
            ArrayList resultList = new ArrayList(queryResult.getCount());
            while (queryResult.moveToNext()) {
                // Boxing keeps a NULL apart from a stored 0.
                resultList.add(queryResult.isNull(0) ? null : Integer.valueOf(queryResult.getInt(0)));
            }
            return resultList;
        } finally {
            queryResult.close();
        }
    }

    @Override
    public final void finalize() {
        // Runs the spec's o() only when this object is finalized.
        this.query.o();
    }
}
