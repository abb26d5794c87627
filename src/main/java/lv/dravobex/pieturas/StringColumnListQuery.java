/*
 * Runs a Room query and returns its first column as an ArrayList of strings, one per row in cursor
 * order, with SQL NULL kept as null. The list is assigned to the returned variable only after the
 * loop, and the cursor is closed in finally before the result is returned. The query is released
 * when this object is finalized.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class StringColumnListQuery implements Callable {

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

    public StringColumnListQuery(GtfsQueryDao database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }
}
