/*
 * Returns the integer in the first column of the first row of a prepared query. It throws y0.d_2,
 * with spec.c() appended to the message, when there is no row or that value is NULL. The cursor is
 * closed in finally either way.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class SingleIntQuery implements Callable {
    public final GtfsQueryDao owner;
    public final y0.p_2 query;

    public SingleIntQuery(GtfsQueryDao owner, y0.p_2 query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        y0.n_2 sqlQuery = owner.database;
        y0.p_2 spec = this.query;
        Cursor cursor = o3.a_2.w(sqlQuery, spec, false);

        Integer value;
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                value = cursor.getInt(0);
            } else {
                value = null;
            }
            if (value == null) {
                throw new y0.d_2("Query returned empty result set: ".concat(spec.c()));
            }
        } finally {
            cursor.close();
        }

        return value;
    }

    @Override
    public final void finalize() {
        // This runs at garbage collection rather than when call finishes.
        query.o();
    }
}
