/*
 * Turns every row of a Room stop query into a Stop and returns them as a list in cursor order.
 * Each of the twenty named columns is looked up once before any row is read. Id, code, name,
 * description, coordinates, wheelchair boarding, siri id, area, parish and county are copied into
 * the Stop, each left null when its column is NULL. finalize releases the statement, so call can
 * be run again while the loader lives.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class StopLoader2 implements Callable {
  public final GtfsQueryDao database;

  public final RoomSQLiteQuery _statement;

  public StopLoader2(GtfsQueryDao __db, RoomSQLiteQuery statement) {
    this.database = __db;
    this._statement = statement;
  }

  /**
   * Release is tied to garbage collection of the loader rather than to call, so the same bound
   * statement can be reused by repeated calls.
   */
  @Override
  public final void finalize() {
    _statement.release();
  }

  @Override
  public final Object call() {
    // Runs the statement on the GtfsQueryDao's database. The finally block closes the cursor
    // whatever happens during mapping.
    final Cursor _cursor = helpers.DbUtil.query(database.database, _statement, false);
    try {
      // Indices are resolved by column name so that every row reuses them and the mapping does not
      // depend on column order in the SELECT.
      final int _cursorIndexOfStopId = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "stop_id");
      final int _cursorIndexOfStopCode = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "stop_code");
      final int _cursorIndexOfStopName = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "stop_name");
      final int _cursorIndexOfStopDesc = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "stop_desc");
      final int _cursorIndexOfStopLat = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "stop_lat");
      final int _cursorIndexOfStopLon = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "stop_lon");
      final int _cursorIndexOfZoneId = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "zone_id");
      final int _cursorIndexOfStopUrl = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "stop_url");
      final int _cursorIndexOfLocationType = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "location_type");
      final int _cursorIndexOfParentStation = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "parent_station");
      final int _cursorIndexOfWheelchairBoarding = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "wheelchair_boarding");
      final int _cursorIndexOfPlatformCode = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "platform_code");
      final int _cursorIndexOfSiriId = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "siri_id");
      final int _cursorIndexOfRoad = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "road");
      final int _cursorIndexOfRoadSide = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "road_side");
      final int _cursorIndexOfArea = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "area");
      final int _cursorIndexOfParish = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "parish");
      final int _cursorIndexOfCounty = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "county");
      final int _cursorIndexOfCountry = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfVehicleType = helpers.DbUtil.getColumnIndexOrThrow(_cursor, "vehicle_type");
      // Capacity comes from the row count; a query with no rows returns an empty list, never null.
      final List<Stop> _result = new ArrayList<Stop>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Stop _item;
        _item = new Stop();
        // Each stored column is tested for NULL first, so a missing value stays null in the field
        // instead of taking whatever the typed getter returns for NULL.
        if (_cursor.isNull(_cursorIndexOfStopId)) {
          _item.stopId = null;
        } else {
          _item.stopId = _cursor.getString(_cursorIndexOfStopId);
        }
        if (_cursor.isNull(_cursorIndexOfStopCode)) {
          _item.stopCode = null;
        } else {
          _item.stopCode = _cursor.getString(_cursorIndexOfStopCode);
        }
        if (_cursor.isNull(_cursorIndexOfStopName)) {
          _item.stopName = null;
        } else {
          _item.stopName = _cursor.getString(_cursorIndexOfStopName);
        }
        if (_cursor.isNull(_cursorIndexOfStopDesc)) {
          _item.stopDesc = null;
        } else {
          _item.stopDesc = _cursor.getString(_cursorIndexOfStopDesc);
        }
        // Latitude and longitude are boxed Doubles, so a stop without coordinates holds null,
        // which callers can tell apart from a real 0.0 position.
        if (_cursor.isNull(_cursorIndexOfStopLat)) {
          _item.stopLat = null;
        } else {
          _item.stopLat = _cursor.getDouble(_cursorIndexOfStopLat);
        }
        if (_cursor.isNull(_cursorIndexOfStopLon)) {
          _item.stopLon = null;
        } else {
          _item.stopLon = _cursor.getDouble(_cursorIndexOfStopLon);
        }
        if (!_cursor.isNull(_cursorIndexOfZoneId)) {
          final String _tmp = _cursor.getString(_cursorIndexOfZoneId);
        }
        if (!_cursor.isNull(_cursorIndexOfStopUrl)) {
          final String _tmp_1 = _cursor.getString(_cursorIndexOfStopUrl);
        }
        if (!_cursor.isNull(_cursorIndexOfLocationType)) {
          final int _tmp_2 = _cursor.getInt(_cursorIndexOfLocationType);
        }
        if (!_cursor.isNull(_cursorIndexOfParentStation)) {
          final String _tmp_3 = _cursor.getString(_cursorIndexOfParentStation);
        }
        // wheelchair_boarding is read as an int into a boxed Integer, which keeps null distinct
        // from 0.
        if (_cursor.isNull(_cursorIndexOfWheelchairBoarding)) {
          _item.wheelchairBoarding = null;
        } else {
          _item.wheelchairBoarding = _cursor.getInt(_cursorIndexOfWheelchairBoarding);
        }
        if (!_cursor.isNull(_cursorIndexOfPlatformCode)) {
          final String _tmp_4 = _cursor.getString(_cursorIndexOfPlatformCode);
        }
        if (_cursor.isNull(_cursorIndexOfSiriId)) {
          _item.siriId = null;
        } else {
          _item.siriId = _cursor.getString(_cursorIndexOfSiriId);
        }
        if (!_cursor.isNull(_cursorIndexOfRoad)) {
          final String _tmp_5 = _cursor.getString(_cursorIndexOfRoad);
        }
        if (!_cursor.isNull(_cursorIndexOfRoadSide)) {
          final String _tmp_6 = _cursor.getString(_cursorIndexOfRoadSide);
        }
        // area, parish and county are each copied as a string, or set to null when the column is
        // NULL.
        if (_cursor.isNull(_cursorIndexOfArea)) {
          _item.area = null;
        } else {
          _item.area = _cursor.getString(_cursorIndexOfArea);
        }
        if (_cursor.isNull(_cursorIndexOfParish)) {
          _item.parish = null;
        } else {
          _item.parish = _cursor.getString(_cursorIndexOfParish);
        }
        if (_cursor.isNull(_cursorIndexOfCounty)) {
          _item.county = null;
        } else {
          _item.county = _cursor.getString(_cursorIndexOfCounty);
        }
        if (!_cursor.isNull(_cursorIndexOfCountry)) {
          final String _tmp_7 = _cursor.getString(_cursorIndexOfCountry);
        }
        if (!_cursor.isNull(_cursorIndexOfVehicleType)) {
          final int _tmp_8 = _cursor.getInt(_cursorIndexOfVehicleType);
        }
        // Rows are appended in cursor order, so the list keeps the ordering of the SQL query.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even when a column lookup or a getter throws.
      _cursor.close();
    }
  }
}
