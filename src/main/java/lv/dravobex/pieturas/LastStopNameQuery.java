package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Collects column 0 of every row as a String, keeping NULL as a null entry.
 */
public final class LastStopNameQuery implements Callable<List<String>> {
    public final GtfsQueryDao database;
    public final y0.p_2 query;

    public LastStopNameQuery(GtfsQueryDao database, y0.p_2 query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final List<String> call() {
        Cursor cursor = o3.a_2.w(database.database, query, false);
        try {
            List<String> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        query.o();
    }
}
