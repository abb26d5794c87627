/*
 * Runs a prepared Room query that should return one stop and copies its first row into a Stop.
 * When there are no rows it throws EmptyResultSetException carrying the query text. All twenty
 * columns are resolved by name before any row is read, so the result must contain each of them.
 * The values stored are id, code, name, description, latitude, longitude, wheelchair boarding,
 * platform, siriId, area, parish and county, and platform_code is stored in the platform field.
 * The cursor is closed on every path, and the query is released only when the loader is finalized.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import dbutil.DbUtil;
import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

/**
 * call returns a Stop or throws; it does not return null, because the null case is turned into an
 * exception.
 */
@SuppressWarnings("unchecked")
public final class StopLoader3 implements Callable<Stop> {
    /**
     * The query runs against this DAO's database field. The query is released in finalize, so the
     * same prepared query serves each call until then.
     */
    public final GtfsQueryDao database;
    public final RoomSQLiteQuery query;

    public StopLoader3(GtfsQueryDao database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public Stop call() {
        // The cursor is opened before the try, so the finally block only ever closes a cursor that
        // exists; an exception thrown while opening it propagates unchanged.
        final Cursor _cursor = DbUtil.query(this.database.database, this.query, false);
        try {
            // Every column name below must appear in the query's result for these lookups to
            // succeed.
            final int _cursorIndexOfStopId = DbUtil.getColumnIndexOrThrow(_cursor, "stop_id");
            final int _cursorIndexOfStopCode = DbUtil.getColumnIndexOrThrow(_cursor, "stop_code");
            final int _cursorIndexOfStopName = DbUtil.getColumnIndexOrThrow(_cursor, "stop_name");
            final int _cursorIndexOfStopDesc = DbUtil.getColumnIndexOrThrow(_cursor, "stop_desc");
            final int _cursorIndexOfStopLat = DbUtil.getColumnIndexOrThrow(_cursor, "stop_lat");
            final int _cursorIndexOfStopLon = DbUtil.getColumnIndexOrThrow(_cursor, "stop_lon");
            final int _cursorIndexOfZoneId = DbUtil.getColumnIndexOrThrow(_cursor, "zone_id");
            final int _cursorIndexOfStopUrl = DbUtil.getColumnIndexOrThrow(_cursor, "stop_url");
            final int _cursorIndexOfLocationType = DbUtil.getColumnIndexOrThrow(_cursor, "location_type");
            final int _cursorIndexOfParentStation = DbUtil.getColumnIndexOrThrow(_cursor, "parent_station");
            final int _cursorIndexOfWheelchairBoarding = DbUtil.getColumnIndexOrThrow(_cursor, "wheelchair_boarding");
            final int _cursorIndexOfPlatformCode = DbUtil.getColumnIndexOrThrow(_cursor, "platform_code");
            final int _cursorIndexOfSiriId = DbUtil.getColumnIndexOrThrow(_cursor, "siri_id");
            final int _cursorIndexOfRoad = DbUtil.getColumnIndexOrThrow(_cursor, "road");
            final int _cursorIndexOfRoadSide = DbUtil.getColumnIndexOrThrow(_cursor, "road_side");
            final int _cursorIndexOfArea = DbUtil.getColumnIndexOrThrow(_cursor, "area");
            final int _cursorIndexOfParish = DbUtil.getColumnIndexOrThrow(_cursor, "parish");
            final int _cursorIndexOfCounty = DbUtil.getColumnIndexOrThrow(_cursor, "county");
            final int _cursorIndexOfCountry = DbUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfVehicleType = DbUtil.getColumnIndexOrThrow(_cursor, "vehicle_type");
            // Final and set in both branches; null marks the empty case, which is checked after
            // the if.
            final Stop _result;
            // moveToFirst is false only for an empty result, which leads to the
            // EmptyResultSetException below.
            if (_cursor.moveToFirst()) {
                // A new Stop is built for each call, and any field not set below keeps its default
                // of null.
                _result = new Stop();
                final String _tmpStopId;
                // Each column follows the same pattern: test isNull, then read with the getter
                // that matches the field type, so a SQL NULL becomes a Java null.
                if (_cursor.isNull(_cursorIndexOfStopId)) {
                    _tmpStopId = null;
                } else {
                    _tmpStopId = _cursor.getString(_cursorIndexOfStopId);
                }
                _result.stopId = _tmpStopId;
                final String _tmpStopCode;
                if (_cursor.isNull(_cursorIndexOfStopCode)) {
                    _tmpStopCode = null;
                } else {
                    _tmpStopCode = _cursor.getString(_cursorIndexOfStopCode);
                }
                _result.stopCode = _tmpStopCode;
                final String _tmpStopName;
                if (_cursor.isNull(_cursorIndexOfStopName)) {
                    _tmpStopName = null;
                } else {
                    _tmpStopName = _cursor.getString(_cursorIndexOfStopName);
                }
                _result.stopName = _tmpStopName;
                final String _tmpStopDesc;
                if (_cursor.isNull(_cursorIndexOfStopDesc)) {
                    _tmpStopDesc = null;
                } else {
                    _tmpStopDesc = _cursor.getString(_cursorIndexOfStopDesc);
                }
                _result.stopDesc = _tmpStopDesc;
                final Double _tmpStopLat;
                if (_cursor.isNull(_cursorIndexOfStopLat)) {
                    _tmpStopLat = null;
                } else {
                    // Coordinates are read as boxed Double values, and the null check keeps a
                    // missing coordinate from being read as a number.
                    _tmpStopLat = _cursor.getDouble(_cursorIndexOfStopLat);
                }
                _result.stopLat = _tmpStopLat;
                final Double _tmpStopLon;
                if (_cursor.isNull(_cursorIndexOfStopLon)) {
                    _tmpStopLon = null;
                } else {
                    _tmpStopLon = _cursor.getDouble(_cursorIndexOfStopLon);
                }
                _result.stopLon = _tmpStopLon;
                final String _tmpZoneId;
                if (_cursor.isNull(_cursorIndexOfZoneId)) {
                    _tmpZoneId = null;
                } else {
                    _tmpZoneId = _cursor.getString(_cursorIndexOfZoneId);
                }
                final String _tmpStopUrl;
                if (_cursor.isNull(_cursorIndexOfStopUrl)) {
                    _tmpStopUrl = null;
                } else {
                    _tmpStopUrl = _cursor.getString(_cursorIndexOfStopUrl);
                }
                final Integer _tmpLocationType;
                if (_cursor.isNull(_cursorIndexOfLocationType)) {
                    _tmpLocationType = null;
                } else {
                    _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
                }
                final String _tmpParentStation;
                if (_cursor.isNull(_cursorIndexOfParentStation)) {
                    _tmpParentStation = null;
                } else {
                    _tmpParentStation = _cursor.getString(_cursorIndexOfParentStation);
                }
                final Integer _tmpWheelchairBoarding;
                if (_cursor.isNull(_cursorIndexOfWheelchairBoarding)) {
                    _tmpWheelchairBoarding = null;
                } else {
                    // wheelchair_boarding stays an Integer so that callers can tell a NULL apart
                    // from a stored 0.
                    _tmpWheelchairBoarding = _cursor.getInt(_cursorIndexOfWheelchairBoarding);
                }
                _result.wheelchairBoarding = _tmpWheelchairBoarding;
                final String _tmpPlatformCode;
                if (_cursor.isNull(_cursorIndexOfPlatformCode)) {
                    _tmpPlatformCode = null;
                } else {
                    _tmpPlatformCode = _cursor.getString(_cursorIndexOfPlatformCode);
                }
                // The platform_code column is stored in the field named platform.
                _result.platform = _tmpPlatformCode;
                final String _tmpSiriId;
                if (_cursor.isNull(_cursorIndexOfSiriId)) {
                    _tmpSiriId = null;
                } else {
                    _tmpSiriId = _cursor.getString(_cursorIndexOfSiriId);
                }
                _result.siriId = _tmpSiriId;
                final String _tmpRoad;
                if (_cursor.isNull(_cursorIndexOfRoad)) {
                    _tmpRoad = null;
                } else {
                    _tmpRoad = _cursor.getString(_cursorIndexOfRoad);
                }
                final String _tmpRoadSide;
                if (_cursor.isNull(_cursorIndexOfRoadSide)) {
                    _tmpRoadSide = null;
                } else {
                    _tmpRoadSide = _cursor.getString(_cursorIndexOfRoadSide);
                }
                final String _tmpArea;
                if (_cursor.isNull(_cursorIndexOfArea)) {
                    _tmpArea = null;
                } else {
                    _tmpArea = _cursor.getString(_cursorIndexOfArea);
                }
                // area, parish and county are copied as plain strings and are null when their
                // column is NULL.
                _result.area = _tmpArea;
                final String _tmpParish;
                if (_cursor.isNull(_cursorIndexOfParish)) {
                    _tmpParish = null;
                } else {
                    _tmpParish = _cursor.getString(_cursorIndexOfParish);
                }
                _result.parish = _tmpParish;
                final String _tmpCounty;
                if (_cursor.isNull(_cursorIndexOfCounty)) {
                    _tmpCounty = null;
                } else {
                    _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
                }
                _result.county = _tmpCounty;
                final String _tmpCountry;
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmpCountry = null;
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                }
                final Integer _tmpVehicleType;
                if (_cursor.isNull(_cursorIndexOfVehicleType)) {
                    _tmpVehicleType = null;
                } else {
                    _tmpVehicleType = _cursor.getInt(_cursorIndexOfVehicleType);
                }
            } else {
                _result = null;
            }
            if (_result == null) {
                // The message is the fixed prefix joined with the query's SQL text, so the failing
                // query appears in the exception.
                throw new EmptyResultSetException("Query returned empty result set: ".concat(query.getSql()));
            }
            // Only the first row is used; any further rows are ignored.
            return _result;
        } finally {
            // Runs before the empty-result exception leaves the method, so the cursor is closed on
            // that path too.
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        // Releases the prepared query when the loader is finalized.
        query.release();
    }
}
