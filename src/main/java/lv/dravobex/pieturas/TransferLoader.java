/*
 * Runs a Room transfer query and returns every row as an InSeatTransfer, in cursor order. The
 * indices of all eight columns are found by name once, before any row is read, and the cursor is
 * closed in a finally block. finalize releases the statement, so call may run again until the
 * loader is collected.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads transfer rows into InSeatTransfer objects: the from and to stop ids and trip ids.
 */
public final class TransferLoader implements Callable {
  public final GtfsQueryDao database;

  public final RoomSQLiteQuery _statement;

  public TransferLoader(GtfsQueryDao __db, RoomSQLiteQuery statement) {
    this.database = __db;
    this._statement = statement;
  }

  /**
   * Release happens only when the loader is garbage collected, so the statement stays usable for
   * every call before that.
   */
  @Override
  public final void finalize() {
    _statement.release();
  }

  @Override
  public final Object call() {
    final Cursor _cursor = helpers.DbUtil.query(database.database, _statement, false);
    try {
      final int _cursorIndexOfFromStopId = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "from_stop_id");
      final int _cursorIndexOfToStopId = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "to_stop_id");
      final int _cursorIndexOfFromTripId = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "from_trip_id");
      final int _cursorIndexOfToTripId = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "to_trip_id");
      final int _cursorIndexOfFromRouteId = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "from_route_id");
      final int _cursorIndexOfToRouteId = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "to_route_id");
      final int _cursorIndexOfTransferType = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "transfer_type");
      final int _cursorIndexOfMinTransferTime = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "min_transfer_time");
      // Sized by the row count; a query with no rows gives an empty list rather than null.
      final List<InSeatTransfer> _result = new ArrayList<InSeatTransfer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InSeatTransfer _item;
        _item = new InSeatTransfer();
        // Each of the four id columns is checked for NULL before getString, so a NULL stays null
        // in the InSeatTransfer.
        if (_cursor.isNull(_cursorIndexOfFromStopId)) {
          _item.fromStopId = null;
        } else {
          _item.fromStopId = _cursor.getString(_cursorIndexOfFromStopId);
        }
        if (_cursor.isNull(_cursorIndexOfToStopId)) {
          _item.toStopId = null;
        } else {
          _item.toStopId = _cursor.getString(_cursorIndexOfToStopId);
        }
        if (_cursor.isNull(_cursorIndexOfFromTripId)) {
          _item.fromTripId = null;
        } else {
          _item.fromTripId = _cursor.getString(_cursorIndexOfFromTripId);
        }
        if (_cursor.isNull(_cursorIndexOfToTripId)) {
          _item.toTripId = null;
        } else {
          _item.toTripId = _cursor.getString(_cursorIndexOfToTripId);
        }
        if (!_cursor.isNull(_cursorIndexOfFromRouteId)) {
          final String _tmp = _cursor.getString(_cursorIndexOfFromRouteId);
        }
        if (!_cursor.isNull(_cursorIndexOfToRouteId)) {
          final String _tmp_1 = _cursor.getString(_cursorIndexOfToRouteId);
        }
        if (!_cursor.isNull(_cursorIndexOfTransferType)) {
          final int _tmp_2 = _cursor.getInt(_cursorIndexOfTransferType);
        }
        if (!_cursor.isNull(_cursorIndexOfMinTransferTime)) {
          final int _tmp_3 = _cursor.getInt(_cursorIndexOfMinTransferTime);
        }
        // Appending in cursor order keeps whatever ordering the SQL query applies.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even if a getter throws partway through the loop.
      _cursor.close();
    }
  }
}
