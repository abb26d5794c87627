/*
 * Runs a prepared single-value query on the DAO's database and returns column 0 of the first row
 * as a String. The cursor is closed in finally, and the statement's o() is called from finalize.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class StringQueryCallable implements Callable {
    public final y0.p_2 query;
    public final GtfsQueryDao database;

    public StringQueryCallable(GtfsQueryDao db, y0.p_2 query) {
        this.database = db;
        this.query = query;
    }

    @Override
    public final Object call() {
        final y0.n_2 __db = database.database;
        final y0.p_2 _statement = query;
        final Cursor _cursor = o3.a_2.w(__db, _statement, false);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                final String _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(0);
                }
                _result = _tmp;
            } else {
                _result = null;
            }
            // An empty cursor and a SQL NULL in column 0 both end here with y0.d_2, so callers
            // never receive null and cannot tell the two cases apart.
            if (_result == null) {
                throw new y0.d_2("Query returned empty result set: " + _statement.c());
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public final void finalize() {
        query.o();
    }
}
