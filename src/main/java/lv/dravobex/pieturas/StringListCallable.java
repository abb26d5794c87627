/*
 * Runs a prepared Room query on the DAO's database and returns the first column of every row as a
 * list of strings, keeping SQL NULL as null. The query is released only in finalize, so the same
 * callable can run call() again and again until it is collected.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class StringListCallable implements Callable<List<String>> {
    public final GtfsQueryDao dao;
    public final RoomSQLiteQuery query;

    public StringListCallable(GtfsQueryDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final List<String> call() {
        Cursor c = DBUtil.query(dao.database, query, false);
        try {
            List<String> out = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                out.add(c.isNull(0) ? null : c.getString(0));
            }
            return out;
        } finally {
            c.close();
        }
    }

    @Override
    public final void finalize() {
        query.release();
    }
}
