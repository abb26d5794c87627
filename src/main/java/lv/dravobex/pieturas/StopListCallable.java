/*
 * Runs a prepared stop query on the DAO's database and turns every row into a Stop, in cursor
 * order. Each column's position is looked up by name once before the loop. Only stop id, code,
 * name, description, latitude, longitude, wheelchair boarding, siri id, area, parish and county
 * are copied onto the Stop; the other nine columns are read and their values dropped. The cursor
 * is closed in finally, and finalize calls o() on the query when the callable is collected.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class StopListCallable implements Callable {
    public final GtfsQueryDao database;
    public final y0.p_2 query;

    public StopListCallable(GtfsQueryDao database, y0.p_2 query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor _cursor = o3.a_2.w(this.database.database, this.query, false);
        List<Stop> _result;

        try {
            // All twenty names are looked up before the first row is read, so the loop reads every
            // column by position; a name missing from the query's result must not be used as a
            // position later.
            int _cursorIndexOfStopId = o3.a_2.o(_cursor, "stop_id");
            int _cursorIndexOfStopCode = o3.a_2.o(_cursor, "stop_code");
            int _cursorIndexOfStopName = o3.a_2.o(_cursor, "stop_name");
            int _cursorIndexOfStopDesc = o3.a_2.o(_cursor, "stop_desc");
            int _cursorIndexOfStopLat = o3.a_2.o(_cursor, "stop_lat");
            int _cursorIndexOfStopLon = o3.a_2.o(_cursor, "stop_lon");
            int _cursorIndexOfZoneId = o3.a_2.o(_cursor, "zone_id");
            int _cursorIndexOfStopUrl = o3.a_2.o(_cursor, "stop_url");
            int _cursorIndexOfLocationType = o3.a_2.o(_cursor, "location_type");
            int _cursorIndexOfParentStation = o3.a_2.o(_cursor, "parent_station");
            int _cursorIndexOfWheelchairBoarding = o3.a_2.o(_cursor, "wheelchair_boarding");
            int _cursorIndexOfPlatformCode = o3.a_2.o(_cursor, "platform_code");
            int _cursorIndexOfSiriId = o3.a_2.o(_cursor, "siri_id");
            int _cursorIndexOfRoad = o3.a_2.o(_cursor, "road");
            int _cursorIndexOfRoadSide = o3.a_2.o(_cursor, "road_side");
            int _cursorIndexOfArea = o3.a_2.o(_cursor, "area");
            int _cursorIndexOfParish = o3.a_2.o(_cursor, "parish");
            int _cursorIndexOfCounty = o3.a_2.o(_cursor, "county");
            int _cursorIndexOfCountry = o3.a_2.o(_cursor, "country");
            int _cursorIndexOfVehicleType = o3.a_2.o(_cursor, "vehicle_type");
            // The list is sized to the row count up front, and a query that returns no rows gives
            // an empty list, not null.
            _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                Stop _item = new Stop();
                // Each column is tested with isNull before it is read, so a NULL latitude,
                // longitude or wheelchair boarding value stays null on the boxed field instead of
                // becoming a number.
                _item.stopId = _cursor.isNull(_cursorIndexOfStopId) ? null : _cursor.getString(_cursorIndexOfStopId);
                _item.stopCode = _cursor.isNull(_cursorIndexOfStopCode) ? null : _cursor.getString(_cursorIndexOfStopCode);
                _item.stopName = _cursor.isNull(_cursorIndexOfStopName) ? null : _cursor.getString(_cursorIndexOfStopName);
                _item.stopDesc = _cursor.isNull(_cursorIndexOfStopDesc) ? null : _cursor.getString(_cursorIndexOfStopDesc);
                _item.stopLat = _cursor.isNull(_cursorIndexOfStopLat) ? null : _cursor.getDouble(_cursorIndexOfStopLat);
                _item.stopLon = _cursor.isNull(_cursorIndexOfStopLon) ? null : _cursor.getDouble(_cursorIndexOfStopLon);
                // Columns not kept on the item are still read
                if (!_cursor.isNull(_cursorIndexOfZoneId)) {
                    _cursor.getString(_cursorIndexOfZoneId);
                }
                if (!_cursor.isNull(_cursorIndexOfStopUrl)) {
                    _cursor.getString(_cursorIndexOfStopUrl);
                }
                if (!_cursor.isNull(_cursorIndexOfLocationType)) {
                    _cursor.getInt(_cursorIndexOfLocationType);
                }
                if (!_cursor.isNull(_cursorIndexOfParentStation)) {
                    _cursor.getString(_cursorIndexOfParentStation);
                }
                _item.wheelchairBoarding = _cursor.isNull(_cursorIndexOfWheelchairBoarding) ? null : _cursor.getInt(_cursorIndexOfWheelchairBoarding);
                if (!_cursor.isNull(_cursorIndexOfPlatformCode)) {
                    _cursor.getString(_cursorIndexOfPlatformCode);
                }
                _item.siriId = _cursor.isNull(_cursorIndexOfSiriId) ? null : _cursor.getString(_cursorIndexOfSiriId);
                if (!_cursor.isNull(_cursorIndexOfRoad)) {
                    _cursor.getString(_cursorIndexOfRoad);
                }
                if (!_cursor.isNull(_cursorIndexOfRoadSide)) {
                    _cursor.getString(_cursorIndexOfRoadSide);
                }
                _item.area = _cursor.isNull(_cursorIndexOfArea) ? null : _cursor.getString(_cursorIndexOfArea);
                _item.parish = _cursor.isNull(_cursorIndexOfParish) ? null : _cursor.getString(_cursorIndexOfParish);
                _item.county = _cursor.isNull(_cursorIndexOfCounty) ? null : _cursor.getString(_cursorIndexOfCounty);
                if (!_cursor.isNull(_cursorIndexOfCountry)) {
                    _cursor.getString(_cursorIndexOfCountry);
                }
                if (!_cursor.isNull(_cursorIndexOfVehicleType)) {
                    _cursor.getInt(_cursorIndexOfVehicleType);
                }

                _result.add(_item);
            }
        } finally {
            // Closing in finally releases the cursor even if a read throws; the list returned
            // holds only copied values and does not depend on the closed cursor.
            _cursor.close();
        }
        return _result;
    }

    @Override
    public final void finalize() {
        this.query.o();
    }
}
