/*
 * Builds a list of CoordinatePair from the Cursor returned for database.database and query, with
 * column 0 as lat and column 1 as lng. Each row adds one pair in cursor order.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CoordinatesQuery implements Callable
{
	public final y0.p_2 query;
	public final GtfsQueryDao database;

	public CoordinatesQuery(final GtfsQueryDao database, final y0.p_2 query) {
		this.database = database;
		this.query = query;
	}

	@Override
	public final Object call()
	{
		final Cursor cursor = o3.a_2.w(database.database, query, false);
		try {
			final List<GtfsDao.CoordinatePair> result = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				final GtfsDao.CoordinatePair entity = new GtfsDao.CoordinatePair();

				entity.lat = cursor.getDouble(0);

				entity.lng = cursor.getDouble(1);

				result.add(entity);
			}
			return result;
		} finally {
			// Runs after a normal return and after any exception while reading, so the cursor
			// never outlives call.
			cursor.close();
		}
	}

	@Override
	public final void finalize() {
		// Finalization calls o on the stored query.
		query.o();
	}
}
