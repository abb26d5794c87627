/*
 * Runs a prepared query against the DAO's database and returns the first column of every row as a
 * list of strings, in cursor order, with SQL NULL kept as a null entry. The cursor is closed in
 * finally, so it is released even if a read throws. When the callable is garbage collected,
 * finalize calls o() on the query.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class StopIdListCallable implements Callable {
    public final GtfsQueryDao database;
    public final y0.p_2 query;

    public StopIdListCallable(GtfsQueryDao database, y0.p_2 query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor _cursor = o3.a_2.w(this.database.database, this.query, false);
        List<String> _result;

        try {
            _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                String _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }

                _result.add(_item);
            }
        } finally {
            _cursor.close();
        }
        return _result;
    }

    @Override
    public final void finalize() {
        this.query.o();
    }
}
