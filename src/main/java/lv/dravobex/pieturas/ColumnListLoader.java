/*
 * Runs a Room query and returns the first column of every row as a List of String, keeping SQL
 * NULL values as null entries. The statement stays bound across calls until finalize releases it.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ColumnListLoader implements Callable {
  public final GtfsQueryDao database;

  public final RoomSQLiteQuery _statement;

  public ColumnListLoader(GtfsQueryDao __db, RoomSQLiteQuery statement) {
    this.database = __db;
    this._statement = statement;
  }

  @Override
  public final void finalize() {
    _statement.release();
  }

  @Override
  public final Object call() {
    final Cursor _cursor = androidx.room.util.DBUtil.query(database.database, _statement, false);
    try {
      // Sized from the row count; a query with no rows returns an empty list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
