/*
 * Maps the first row of a Room query by column name into a StopRecord2. Trip id, stop id, stop
 * sequence, pickup and drop-off types, platform code, arrival_time_sod and departure_time_sod are
 * stored, each null when its column is NULL. The thirteen column indices are looked up before the
 * cursor moves, and finalize releases the statement, so call can be repeated until then.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

/**
 * Loads a single row into a StopRecord2 and throws EmptyResultSetException when the query returns no
 * rows.
 */
public final class StopTimeLoader2 implements Callable {
  public final GtfsQueryDao database;

  public final RoomSQLiteQuery _statement;

  public StopTimeLoader2(GtfsQueryDao __db, RoomSQLiteQuery statement) {
    this.database = __db;
    this._statement = statement;
  }

  @Override
  public final void finalize() {
    _statement.release();
  }

  @Override
  public final Object call() {
    // The statement is kept in a local variable so that the empty-result message below can quote
    // its SQL text.
    final RoomDatabase _sqlQuery = database.database;
    final RoomSQLiteQuery _internalStatement = _statement;
    final Cursor _cursor = helpers.DbUtil.query(_sqlQuery, _internalStatement, false);
    try {
      final int _cursorIndexOfTripId = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfArrivalTime = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "arrival_time");
      final int _cursorIndexOfDepartureTime = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "departure_time");
      final int _cursorIndexOfStopId = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "stop_id");
      final int _cursorIndexOfStopSequence = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "stop_sequence");
      final int _cursorIndexOfStopHeadsign = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "stop_headsign");
      final int _cursorIndexOfPickupType = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "pickup_type");
      final int _cursorIndexOfDropOffType = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "drop_off_type");
      final int _cursorIndexOfShapeDistTraveled = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "shape_dist_traveled");
      final int _cursorIndexOfTimepoint = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "timepoint");
      final int _cursorIndexOfPlatformCode = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "platform_code");
      final int _cursorIndexOfArrivalTimeSod = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "arrival_time_sod");
      final int _cursorIndexOfDepartureTimeSod = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "departure_time_sod");
      final StopRecord2 _result;
      // moveToFirst reads only the first row, and any further rows are ignored. With no rows at
      // all, the result stays null.
      if (_cursor.moveToFirst()) {
        _result = new StopRecord2();
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _result.tripId = null;
        } else {
          _result.tripId = _cursor.getString(_cursorIndexOfTripId);
        }
        if (!_cursor.isNull(_cursorIndexOfArrivalTime)) {
          final String _tmp = _cursor.getString(_cursorIndexOfArrivalTime);
        }
        if (!_cursor.isNull(_cursorIndexOfDepartureTime)) {
          final String _tmp_1 = _cursor.getString(_cursorIndexOfDepartureTime);
        }
        if (_cursor.isNull(_cursorIndexOfStopId)) {
          _result.stopId = null;
        } else {
          _result.stopId = _cursor.getString(_cursorIndexOfStopId);
        }
        // stop_sequence, pickup_type and drop_off_type are boxed Integers, so a NULL column stays
        // null rather than becoming 0.
        if (_cursor.isNull(_cursorIndexOfStopSequence)) {
          _result.stopSequence = null;
        } else {
          _result.stopSequence = _cursor.getInt(_cursorIndexOfStopSequence);
        }
        if (!_cursor.isNull(_cursorIndexOfStopHeadsign)) {
          final String _tmp_2 = _cursor.getString(_cursorIndexOfStopHeadsign);
        }
        if (_cursor.isNull(_cursorIndexOfPickupType)) {
          _result.pickupType = null;
        } else {
          _result.pickupType = _cursor.getInt(_cursorIndexOfPickupType);
        }
        if (_cursor.isNull(_cursorIndexOfDropOffType)) {
          _result.dropOffType = null;
        } else {
          _result.dropOffType = _cursor.getInt(_cursorIndexOfDropOffType);
        }
        if (!_cursor.isNull(_cursorIndexOfShapeDistTraveled)) {
          final double _tmp_3 = _cursor.getDouble(_cursorIndexOfShapeDistTraveled);
        }
        if (!_cursor.isNull(_cursorIndexOfTimepoint)) {
          final int _tmp_4 = _cursor.getInt(_cursorIndexOfTimepoint);
        }
        // platform_code is copied as a string, or set to null when the column is NULL.
        if (_cursor.isNull(_cursorIndexOfPlatformCode)) {
          _result.platformCode = null;
        } else {
          _result.platformCode = _cursor.getString(_cursorIndexOfPlatformCode);
        }
        // Both second-of-day times are read as ints into boxed fields. A NULL in one column leaves
        // only that field null, and the other is still set.
        if (_cursor.isNull(_cursorIndexOfArrivalTimeSod)) {
          _result.arrivalTimeSod = null;
        } else {
          _result.arrivalTimeSod = _cursor.getInt(_cursorIndexOfArrivalTimeSod);
        }
        if (_cursor.isNull(_cursorIndexOfDepartureTimeSod)) {
          _result.departureTimeSod = null;
        } else {
          _result.departureTimeSod = _cursor.getInt(_cursorIndexOfDepartureTimeSod);
        }
      } else {
        _result = null;
      }
      // An empty cursor becomes EmptyResultSetException, with the SQL appended to "Query returned
      // empty result set: ". Because of this, call never returns null.
      if (_result == null) {
        throw new EmptyResultSetException("Query returned empty result set: ".concat(_internalStatement.getSql()));
      }
      return _result;
    } finally {
      // Closed in finally, so the cursor is also freed on the path that throws for an empty
      // result.
      _cursor.close();
    }
  }
}
