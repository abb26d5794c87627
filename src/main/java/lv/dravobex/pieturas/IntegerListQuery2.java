/*
 * Runs a Room query whose first result column holds integers and returns that column as an
 * ArrayList of Integer, one entry per row in cursor order. The cursor is closed in finally, and
 * the query is released only when this object is finalized.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class IntegerListQuery2 implements Callable {

    public final GtfsQueryDao database;

    public final RoomSQLiteQuery query;

    @Override
    public final Object call() {
        final Cursor _cursor = DBUtil.query(this.database.database, query, false);
        try {
            final ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Integer _item;
                // Checking isNull first keeps a SQL NULL as a null element instead of whatever
                // getInt would return for it.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getInt(0);
                }
                _result.add((_item));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public final void finalize() {
        query.release();
    }

    public IntegerListQuery2(GtfsQueryDao database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }
}
