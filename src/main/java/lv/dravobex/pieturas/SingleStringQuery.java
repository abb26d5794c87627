/*
 * Returns the first column of the first row as a String; an empty result or a NULL there throws
 * y0.d_2, with the spec's c() text appended to the message.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class SingleStringQuery implements Callable {
    public final y0.p_2 query;
    public final GtfsQueryDao database;

    public SingleStringQuery(GtfsQueryDao daoImpl, y0.p_2 spec) {
        this.database = daoImpl;
        this.query = spec;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor queryResult = o3.a_2.w(this.database.database, this.query, false);
        try {
            String resultString = queryResult.moveToFirst() && !queryResult.isNull(0) ? queryResult.getString(0) : null;
            if (resultString != null) {
                return resultString;
            }
            throw new y0.d_2("Query returned empty result set: ".concat(this.query.c()));
        } finally {
            queryResult.close();
        }
    }

    @Override
    public final void finalize() {
        // Runs the spec's o() at finalization, not after call returns.
        this.query.o();
    }
}
