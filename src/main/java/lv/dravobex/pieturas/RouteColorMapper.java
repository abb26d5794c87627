/*
 * Runs a prepared Room query on the GtfsQueryDao's database and returns the first column of every
 * row as a List of strings. A SQL NULL stays in the list as a null entry rather than being
 * dropped, so the list size always equals the row count. The cursor is closed in finally, and the
 * statement is released when the mapper is finalized.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RouteColorMapper implements Callable {
  public final GtfsQueryDao __db;

  public final RoomSQLiteQuery _statement;

  public RouteColorMapper(final GtfsQueryDao __db, final RoomSQLiteQuery _statement) {
    this.__db = __db;
    this._statement = _statement;
  }

  @Override
  public final Object call() {
    final Cursor _cursor = DBUtil.query(__db.database, _statement, false);
    try {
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

  @Override
  public final void finalize() {
    _statement.release();
  }
}
