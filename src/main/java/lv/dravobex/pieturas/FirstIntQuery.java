package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;
import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;

/**
 * Returns the first column of the first row as an Integer and throws EmptyResultSetException when the query
 * gives no rows or that value is NULL.
 */
public final class FirstIntQuery implements Callable {
    public final GtfsQueryDao database;
    public final RoomSQLiteQuery query;

    public FirstIntQuery(GtfsQueryDao database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(database.database, query, false);
        try {
            Integer integer;
            boolean move = cursor.moveToFirst();
            if (move && !cursor.isNull(0)) {
                integer = cursor.getInt(0);
            } else {
                integer = null;
            }
            if (integer != null) {
                return integer;
            }
            // The exception message carries the SQL text, so a failure can be traced to its query.
            throw new EmptyResultSetException("Query returned empty result set: ".concat(query.getSql()));
        } finally {
            cursor.close();
        }
    }

    /**
     * The query is released only at finalization, so call() may run again before then.
     */
    @Override
    public final void finalize() {
        query.release();
    }
}
