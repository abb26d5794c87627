package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

/**
 * Returns the first column of the first row as an Integer. If there is no row or the value is
 * NULL, it throws EmptyResultSetException naming the SQL. The cursor is closed either way.
 */
public final class IntQueryCallable implements Callable<Integer> {
	public final GtfsQueryDao database;
	public final RoomSQLiteQuery query;

	public IntQueryCallable(final GtfsQueryDao database, final RoomSQLiteQuery query) {
		this.database = database;
		this.query = query;
	}

	@Override
	public Integer call() {
		final RoomDatabase db = database.database;
		final Cursor cursor = DBUtil.query(db, query, false);
		final Integer queryResult;
		try {
			queryResult = cursor.moveToFirst() && !cursor.isNull(0)
					? cursor.getInt(0)
					: null;
			if (queryResult == null) {
				throw new EmptyResultSetException("Query returned empty result set: ".concat(query.getSql()));
			}
		} finally {
			cursor.close();
		}
		return queryResult;
	}

	/**
	 * The query is released only when this object is finalized, not after call().
	 */
	@Override
	public void finalize() {
		query.release();
	}
}
