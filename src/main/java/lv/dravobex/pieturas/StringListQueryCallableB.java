/*
 * Behaves like StringListQueryCallable: runs the Room query, collects column 0 of each row as a
 * String or null for SQL NULL, and returns an empty list for no rows. The cursor is closed in
 * finally and finalize releases the query.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public final class StringListQueryCallableB implements Callable<List<String>> {
	public final GtfsQueryDao database;
	public final RoomSQLiteQuery query;

	public StringListQueryCallableB(final GtfsQueryDao database, final RoomSQLiteQuery query) {
		this.database = database;
		this.query = query;
	}

	@Override
	public List<String> call() {
		final Cursor cursor = DBUtil.query(database.database, query, false);
		final List<String> queryResult;
		try {
			// Presized from the cursor's row count.
			queryResult = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				queryResult.add(cursor.isNull(0) ? null : cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return queryResult;
	}

	@Override
	public void finalize() {
		query.release();
	}
}
