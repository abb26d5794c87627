/*
 * Runs a prepared Room query that is expected to yield one integer in the first column of the
 * first row, and returns it as an Integer. Any further rows are ignored. The cursor is closed in
 * finally, and the statement is released when the mapper is finalized.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class StopCountMapper implements Callable {
  public final GtfsQueryDao __db;

  public final RoomSQLiteQuery _statement;

  public StopCountMapper(final GtfsQueryDao __db, final RoomSQLiteQuery _statement) {
    this.__db = __db;
    this._statement = _statement;
  }

  @Override
  public final Object call() {
    final Cursor _cursor = DBUtil.query(__db.database, _statement, false);
    try {
      final Integer _result;
      // Both a missing row and a NULL value throw EmptyResultSetException carrying the SQL, so
      // callers must expect the exception rather than a default.
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          // A value of 0 counts as a real result and is returned; only NULL or a missing row raise
          // the exception.
          _tmp = _cursor.getInt(0);
        }
        if (_tmp != null) {
          _result = _tmp;
        } else {
          throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
        }
      } else {
        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
