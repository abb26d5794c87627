/*
 * Reads the first column of every row of a Room query into an ArrayList of strings in cursor
 * order, storing null for SQL NULL so the list length matches the row count. The cursor is closed
 * in finally, and the query is released on finalization.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class StringColumnListQueryAlt implements Callable {

    public final GtfsQueryDao database;

    public final RoomSQLiteQuery query;

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(database.database, query, false);

        ArrayList arrayList;
        try {
            ArrayList arraylist = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String s;
                // Only column 0 is read, so any further columns the query selects have no effect
                // on the result.
                if (cursor.isNull(0)) s = null;
                else s = cursor.getString(0);
                arraylist.add(s);
            }
            arrayList = arraylist;
        } finally {
            cursor.close();
        }

        return arrayList;
    }

    @Override
    public final void finalize() {
        query.release();
    }

    public StringColumnListQueryAlt(GtfsQueryDao database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }
}
