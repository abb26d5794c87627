/*
 * Executes a prepared Room query on the GtfsQueryDao's database and copies each row into a new
 * GtfsDao.DepartureRow, collecting them in a List in cursor order. Text columns go through an
 * isNull check, so SQL NULL becomes a null field, while integer columns are read directly with
 * getInt. The cursor is closed in finally, and the prepared statement is released only when the
 * mapper itself is finalized.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps each row to a GtfsDao.DepartureRow by column position, 0 to 21. The query's select order
 * must match these indexes exactly, or fields silently receive the wrong values.
 */
public final class DepartureMapper implements Callable {
  public final GtfsQueryDao __db;

  public final RoomSQLiteQuery _statement;

  public DepartureMapper(final GtfsQueryDao __db, final RoomSQLiteQuery _statement) {
    this.__db = __db;
    this._statement = _statement;
  }

  @Override
  public final Object call() {
    final Cursor _cursor = DBUtil.query(__db.database, _statement, false);
    try {
      // The list is sized by getCount; a query with no rows returns an empty list.
      final List<GtfsDao.DepartureRow> _result = new ArrayList<GtfsDao.DepartureRow>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GtfsDao.DepartureRow _item = new GtfsDao.DepartureRow();
        final String _tmpStopDesc;
        // Local variable names here do not follow the target fields: column 0 ends up in
        // lastStopId, column 3 in routeId and column 5 in tripId, so go by the assignments when
        // changing the select order.
        if (_cursor.isNull(0)) {
          _tmpStopDesc = null;
        } else {
          _tmpStopDesc = _cursor.getString(0);
        }
        _item.lastStopId = _tmpStopDesc;
        // The int fields cannot hold null, which is why these positions skip the isNull check used
        // for text columns.
        _item.wheelchairAccessible = _cursor.getInt(1);
        _item.stopSequence = _cursor.getInt(2);
        final String _tmpStopCode;
        if (_cursor.isNull(3)) {
          _tmpStopCode = null;
        } else {
          _tmpStopCode = _cursor.getString(3);
        }
        _item.routeId = _tmpStopCode;
        final String _tmpParentStation;
        if (_cursor.isNull(4)) {
          _tmpParentStation = null;
        } else {
          _tmpParentStation = _cursor.getString(4);
        }
        _item.agencyId = _tmpParentStation;
        final String _tmpTextColor;
        if (_cursor.isNull(5)) {
          _tmpTextColor = null;
        } else {
          _tmpTextColor = _cursor.getString(5);
        }
        _item.tripId = _tmpTextColor;
        final String _tmpStopId;
        if (_cursor.isNull(6)) {
          _tmpStopId = null;
        } else {
          _tmpStopId = _cursor.getString(6);
        }
        // Column 6, trip_short_name, is read but not kept.
        final String _tmpRouteId;
        if (_cursor.isNull(7)) {
          _tmpRouteId = null;
        } else {
          _tmpRouteId = _cursor.getString(7);
        }
        _item.stopId = _tmpRouteId;
        final String _tmpAgencyId;
        if (_cursor.isNull(8)) {
          _tmpAgencyId = null;
        } else {
          _tmpAgencyId = _cursor.getString(8);
        }
        _item.routeShortName = _tmpAgencyId;
        final String _tmpShortName;
        if (_cursor.isNull(9)) {
          _tmpShortName = null;
        } else {
          _tmpShortName = _cursor.getString(9);
        }
        _item.routeLongName = _tmpShortName;
        final String _tmpLongName;
        // Columns 10 and 11 land in routeColor and routeTextColor as raw strings, with no parsing
        // at this stage.
        if (_cursor.isNull(10)) {
          _tmpLongName = null;
        } else {
          _tmpLongName = _cursor.getString(10);
        }
        _item.routeColor = _tmpLongName;
        final String _tmpDescription;
        if (_cursor.isNull(11)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(11);
        }
        _item.routeTextColor = _tmpDescription;
        final String _tmpUrl;
        if (_cursor.isNull(12)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(12);
        }
        _item.tripHeadsign = _tmpUrl;
        final String _tmpColor;
        if (_cursor.isNull(13)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(13);
        }
        _item.stopHeadsign = _tmpColor;
        // departureSeconds and, two columns later, serviceDate take the stored integers as they
        // are, so serviceDate is an int here, not a date object.
        _item.departureSeconds = _cursor.getInt(14);
        final int _tmpBikes;
        _tmpBikes = _cursor.getInt(15);
        _item.serviceDate = _cursor.getInt(16);
        // route_type is read from column 17.
        _item.routeType = _cursor.getInt(17);
        final String _tmpStopUrl;
        if (_cursor.isNull(18)) {
          _tmpStopUrl = null;
        } else {
          _tmpStopUrl = _cursor.getString(18);
        }
        _item.platformCode = _tmpStopUrl;
        final String _tmpZoneId;
        if (_cursor.isNull(19)) {
          _tmpZoneId = null;
        } else {
          _tmpZoneId = _cursor.getString(19);
        }
        // Column 19 fills firstStopId, the counterpart to lastStopId from column 0.
        _item.firstStopId = _tmpZoneId;
        // Pickup and drop-off types close the row at positions 20 and 21, the highest indexes this
        // mapper reads.
        _item.pickupType = _cursor.getInt(20);
        _item.dropOffType = _cursor.getInt(21);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even if a read throws midway.
      _cursor.close();
    }
  }

  /**
   * Releasing on finalization keeps the statement valid for every call() made while the mapper is
   * alive.
   */
  @Override
  public final void finalize() {
    _statement.release();
  }
}
