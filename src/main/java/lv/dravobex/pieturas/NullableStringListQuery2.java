/*
 * Runs a Room query and collects the first column of every row as a String, giving an ArrayList in
 * cursor order that may contain nulls. The cursor is closed in finally, and the query is released
 * only on finalization.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class NullableStringListQuery2 implements Callable {

    public final GtfsQueryDao database;

    public final RoomSQLiteQuery query;

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(database.database, query, false);
        try {
            ArrayList arraylist = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String s;
                // A SQL NULL becomes a null element rather than being dropped, so the list size
                // always equals the row count.
                if (cursor.isNull(0)) s = null;
                else s = cursor.getString(0);
                arraylist.add(s);
            }
            return arraylist;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        query.release();
    }

    public NullableStringListQuery2(GtfsQueryDao database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }
}
