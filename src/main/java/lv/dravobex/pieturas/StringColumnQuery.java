/*
 * Collects column 0 of every row of the Cursor for database.database and query into a list of
 * strings. A SQL NULL is kept as a null element, and the cursor is closed in finally. Finalization
 * calls o on the query.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class StringColumnQuery implements Callable
{
	public final GtfsQueryDao database;
	public final y0.p_2 query;

	public StringColumnQuery(final GtfsQueryDao database, final y0.p_2 query) {
		this.database = database;
		this.query = query;
	}

	@Override
	public final Object call()
	{
		final Cursor cursor = o3.a_2.w(database.database, query, false);
		try {
			final List<String> result = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				result.add(cursor.isNull(0) ? null : cursor.getString(0));
			}
			return result;
		} finally {
			cursor.close();
		}
	}

	@Override
	public final void finalize() {
		query.o();
	}
}
