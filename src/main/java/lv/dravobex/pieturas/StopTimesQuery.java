/*
 * Maps each row of the Cursor for database.database and query to a StopRecord2. Column positions
 * are looked up by name once, before the loop, so the query's column order does not matter. Each
 * kept column becomes null in the record when it holds SQL NULL. Time strings, stop_headsign,
 * shape_dist_traveled and timepoint are read but not stored, while the _sod columns keep the
 * arrival and departure values as ints. The cursor is closed in finally even if mapping fails, and
 * finalization calls o on the query.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class StopTimesQuery implements Callable
{
	public final GtfsQueryDao database;
	public final y0.p_2 query;

	public StopTimesQuery(final GtfsQueryDao database, final y0.p_2 query) {
		this.database = database;
		this.query = query;
	}

	@Override
	public final Object call()
	{
		final Cursor cursor = o3.a_2.w(database.database, query, false);
		try {
			// These indices stay fixed for every row, so each row only reads by position.
			final int tripIdIndex = o3.a_2.o(cursor, "trip_id");
			final int arrivalTimeIndex = o3.a_2.o(cursor, "arrival_time");
			final int departureTimeIndex = o3.a_2.o(cursor, "departure_time");
			final int stopIdIndex = o3.a_2.o(cursor, "stop_id");
			final int stopSequenceIndex = o3.a_2.o(cursor, "stop_sequence");
			final int stopHeadsignIndex = o3.a_2.o(cursor, "stop_headsign");
			final int pickupTypeIndex = o3.a_2.o(cursor, "pickup_type");
			final int dropOffTypeIndex = o3.a_2.o(cursor, "drop_off_type");
			final int shapeDistTraveledIndex = o3.a_2.o(cursor, "shape_dist_traveled");
			final int timepointIndex = o3.a_2.o(cursor, "timepoint");
			final int platformCodeIndex = o3.a_2.o(cursor, "platform_code");
			final int arrivalTimeSecondIndex = o3.a_2.o(cursor, "arrival_time_sod");
			final int departureTimeSecondIndex = o3.a_2.o(cursor, "departure_time_sod");

			// Sized to the row count up front.
			final List<StopRecord2> result = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				final StopRecord2 entity = new StopRecord2();

				entity.tripId = cursor.isNull(tripIdIndex) ? null : cursor.getString(tripIdIndex);

				// Columns that are read but not kept in the record.
				if (!cursor.isNull(arrivalTimeIndex)) {
					cursor.getString(arrivalTimeIndex);
				}

				if (!cursor.isNull(departureTimeIndex)) {
					cursor.getString(departureTimeIndex);
				}

				entity.stopId = cursor.isNull(stopIdIndex) ? null : cursor.getString(stopIdIndex);

				// The isNull check makes a SQL NULL give null here, rather than the value getInt
				// would return.
				entity.stopSequence = cursor.isNull(stopSequenceIndex) ? null : cursor.getInt(stopSequenceIndex);

				if (!cursor.isNull(stopHeadsignIndex)) {
					cursor.getString(stopHeadsignIndex);
				}

				entity.pickupType = cursor.isNull(pickupTypeIndex) ? null : cursor.getInt(pickupTypeIndex);

				entity.dropOffType = cursor.isNull(dropOffTypeIndex) ? null : cursor.getInt(dropOffTypeIndex);

				if (!cursor.isNull(shapeDistTraveledIndex)) {
					cursor.getDouble(shapeDistTraveledIndex);
				}

				if (!cursor.isNull(timepointIndex)) {
					cursor.getInt(timepointIndex);
				}

				entity.platformCode = cursor.isNull(platformCodeIndex) ? null : cursor.getString(platformCodeIndex);

				// Only these integer columns carry the arrival and departure times into the
				// record. The string forms above are skipped.
				entity.arrivalTimeSod = cursor.isNull(arrivalTimeSecondIndex) ? null : cursor.getInt(arrivalTimeSecondIndex);

				entity.departureTimeSod = cursor.isNull(departureTimeSecondIndex) ? null : cursor.getInt(departureTimeSecondIndex);

				result.add(entity);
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
