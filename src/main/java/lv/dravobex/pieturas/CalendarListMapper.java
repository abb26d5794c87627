/*
 * Runs a prepared Room query against the GtfsQueryDao's database and turns each result row into a
 * ServiceCalendar, returning them as a List in cursor order. Column indexes are looked up by name
 * once, before the row loop, so the query may select these columns in any order. The cursor is
 * closed in a finally block whatever happens. The statement is released only when the mapper is
 * finalized, so call() can run at any time while the object is reachable.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import dbutil.DbUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CalendarListMapper implements Callable {
  public final GtfsQueryDao __db;

  public final RoomSQLiteQuery _statement;

  public CalendarListMapper(final GtfsQueryDao __db, final RoomSQLiteQuery _statement) {
    this.__db = __db;
    this._statement = _statement;
  }

  @Override
  public final Object call() {
    final Cursor _cursor = DbUtil.query(__db.database, _statement, false);
    try {
      // Each index is fetched by column name once, outside the loop, rather than once per row.
      final int _cursorIndexOfServiceId = DbUtil.getColumnIndexOrThrow(_cursor, "service_id");
      final int _cursorIndexOfMonday = DbUtil.getColumnIndexOrThrow(_cursor, "monday");
      final int _cursorIndexOfTuesday = DbUtil.getColumnIndexOrThrow(_cursor, "tuesday");
      final int _cursorIndexOfWednesday = DbUtil.getColumnIndexOrThrow(_cursor, "wednesday");
      final int _cursorIndexOfThursday = DbUtil.getColumnIndexOrThrow(_cursor, "thursday");
      final int _cursorIndexOfFriday = DbUtil.getColumnIndexOrThrow(_cursor, "friday");
      final int _cursorIndexOfSaturday = DbUtil.getColumnIndexOrThrow(_cursor, "saturday");
      final int _cursorIndexOfSunday = DbUtil.getColumnIndexOrThrow(_cursor, "sunday");
      final int _cursorIndexOfStartDate = DbUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = DbUtil.getColumnIndexOrThrow(_cursor, "end_date");
      // Capacity comes from the row count so the list never has to grow; a query with no rows
      // returns an empty list, not null.
      final List<ServiceCalendar> _result = new ArrayList<ServiceCalendar>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ServiceCalendar _item = new ServiceCalendar();
        // The service id column is read but not stored
        if (!_cursor.isNull(_cursorIndexOfServiceId)) {
          _cursor.getString(_cursorIndexOfServiceId);
        }
        // SQL NULL stays distinct from zero: a row whose monday column is NULL leaves _item.monday
        // null, while a stored 0 gives 0. The same pattern repeats for every weekday and both
        // dates.
        if (_cursor.isNull(_cursorIndexOfMonday)) {
          _item.monday = null;
        } else {
          _item.monday = _cursor.getInt(_cursorIndexOfMonday);
        }
        if (_cursor.isNull(_cursorIndexOfTuesday)) {
          _item.tuesday = null;
        } else {
          _item.tuesday = _cursor.getInt(_cursorIndexOfTuesday);
        }
        if (_cursor.isNull(_cursorIndexOfWednesday)) {
          _item.wednesday = null;
        } else {
          _item.wednesday = _cursor.getInt(_cursorIndexOfWednesday);
        }
        if (_cursor.isNull(_cursorIndexOfThursday)) {
          _item.thursday = null;
        } else {
          _item.thursday = _cursor.getInt(_cursorIndexOfThursday);
        }
        if (_cursor.isNull(_cursorIndexOfFriday)) {
          _item.friday = null;
        } else {
          _item.friday = _cursor.getInt(_cursorIndexOfFriday);
        }
        if (_cursor.isNull(_cursorIndexOfSaturday)) {
          _item.saturday = null;
        } else {
          _item.saturday = _cursor.getInt(_cursorIndexOfSaturday);
        }
        if (_cursor.isNull(_cursorIndexOfSunday)) {
          _item.sunday = null;
        } else {
          _item.sunday = _cursor.getInt(_cursorIndexOfSunday);
        }
        // Dates are read with getInt, so they arrive as plain integers in whatever numeric form
        // the column stores, not as date objects.
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _item.startDate = null;
        } else {
          _item.startDate = _cursor.getInt(_cursorIndexOfStartDate);
        }
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _item.endDate = null;
        } else {
          _item.endDate = _cursor.getInt(_cursorIndexOfEndDate);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even when a read throws partway through the rows.
      _cursor.close();
    }
  }

  /**
   * The statement is released on finalization rather than at the end of call(), so it stays usable
   * for call() until the mapper is collected.
   */
  @Override
  public final void finalize() {
    _statement.release();
  }
}
