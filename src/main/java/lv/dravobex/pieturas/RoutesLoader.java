/*
 * Runs a prepared Room query and turns each result row into a StopRecord, closing the cursor on
 * every path. Columns are resolved by name once, then each row is copied field by field, with SQL
 * NULL kept as null. The target fields do not share the column names: route_id fills shortName,
 * agency_id fills longName, route_short_name fills code, route_long_name fills description,
 * route_desc fills url, route_type fills sequence, route_color fills zoneId and route_text_color
 * fills parentId.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import dbutil.DbUtil;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The query is held until this object is finalized, so call can run more than once.
 */
public final class RoutesLoader implements Callable<List<StopRecord>> {
    public final GtfsQueryDao database;
    public final RoomSQLiteQuery query;

    public RoutesLoader(GtfsQueryDao database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public List<StopRecord> call() {
        final Cursor _cursor = DbUtil.query(this.database.database, this.query, false);
        try {
            // All ten columns are resolved before the loop, so the query's result must include
            // each of these names.
            final int _cursorIndexOfRouteId = DbUtil.getColumnIndexOrThrow(_cursor, "route_id");
            final int _cursorIndexOfAgencyId = DbUtil.getColumnIndexOrThrow(_cursor, "agency_id");
            final int _cursorIndexOfRouteShortName = DbUtil.getColumnIndexOrThrow(_cursor, "route_short_name");
            final int _cursorIndexOfRouteLongName = DbUtil.getColumnIndexOrThrow(_cursor, "route_long_name");
            final int _cursorIndexOfRouteDesc = DbUtil.getColumnIndexOrThrow(_cursor, "route_desc");
            final int _cursorIndexOfRouteType = DbUtil.getColumnIndexOrThrow(_cursor, "route_type");
            final int _cursorIndexOfRouteUrl = DbUtil.getColumnIndexOrThrow(_cursor, "route_url");
            final int _cursorIndexOfRouteColor = DbUtil.getColumnIndexOrThrow(_cursor, "route_color");
            final int _cursorIndexOfRouteTextColor = DbUtil.getColumnIndexOrThrow(_cursor, "route_text_color");
            final int _cursorIndexOfRouteSortOrder = DbUtil.getColumnIndexOrThrow(_cursor, "route_sort_order");
            // The list is sized to the row count up front; an empty result gives an empty list,
            // not null.
            final List<StopRecord> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final StopRecord _item = new StopRecord();
                // Each nullable column is tested first so that a SQL NULL becomes a null field
                // instead of a value read from an empty cell.
                if (_cursor.isNull(_cursorIndexOfRouteId)) {
                    _item.shortName = null;
                } else {
                    _item.shortName = _cursor.getString(_cursorIndexOfRouteId);
                }
                if (_cursor.isNull(_cursorIndexOfAgencyId)) {
                    _item.longName = null;
                } else {
                    _item.longName = _cursor.getString(_cursorIndexOfAgencyId);
                }
                if (_cursor.isNull(_cursorIndexOfRouteShortName)) {
                    _item.code = null;
                } else {
                    _item.code = _cursor.getString(_cursorIndexOfRouteShortName);
                }
                if (_cursor.isNull(_cursorIndexOfRouteLongName)) {
                    _item.description = null;
                } else {
                    _item.description = _cursor.getString(_cursorIndexOfRouteLongName);
                }
                if (_cursor.isNull(_cursorIndexOfRouteDesc)) {
                    _item.url = null;
                } else {
                    _item.url = _cursor.getString(_cursorIndexOfRouteDesc);
                }
                if (_cursor.isNull(_cursorIndexOfRouteType)) {
                    // sequence is a boxed Integer, so a missing route_type stays null instead of
                    // being read as a number.
                    _item.sequence = null;
                } else {
                    _item.sequence = _cursor.getInt(_cursorIndexOfRouteType);
                }
                final String _tmpRouteUrl;
                if (_cursor.isNull(_cursorIndexOfRouteUrl)) {
                    _tmpRouteUrl = null;
                } else {
                    _tmpRouteUrl = _cursor.getString(_cursorIndexOfRouteUrl);
                }
                if (_cursor.isNull(_cursorIndexOfRouteColor)) {
                    _item.zoneId = null;
                } else {
                    _item.zoneId = _cursor.getString(_cursorIndexOfRouteColor);
                }
                if (_cursor.isNull(_cursorIndexOfRouteTextColor)) {
                    _item.parentId = null;
                } else {
                    _item.parentId = _cursor.getString(_cursorIndexOfRouteTextColor);
                }
                final Integer _tmpRouteSortOrder;
                if (_cursor.isNull(_cursorIndexOfRouteSortOrder)) {
                    _tmpRouteSortOrder = null;
                } else {
                    _tmpRouteSortOrder = _cursor.getInt(_cursorIndexOfRouteSortOrder);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when a column lookup or a read throws, so the cursor is closed on that
            // path too.
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        // The query is released only when this loader is finalized, not after each call.
        query.release();
    }
}
