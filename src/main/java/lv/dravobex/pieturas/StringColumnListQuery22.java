/*
 * Collects the first column of every row of a prepared query into a list in cursor order, keeping
 * NULL values as null entries. No rows give an empty list, and the cursor is closed in finally.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class StringColumnListQuery22 implements Callable {
    public final GtfsQueryDao owner;
    public final y0.p_2 query;

    public StringColumnListQuery22(GtfsQueryDao owner, y0.p_2 query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = o3.a_2.w(owner.database, query, false);
        ArrayList values;
        try {
            values = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String value = cursor.isNull(0) ? null : cursor.getString(0);
                values.add(value);
            }
        } finally {
            cursor.close();
        }

        return values;
    }

    @Override
    public final void finalize() {
        // This runs at garbage collection, not when call finishes.
        query.o();
    }
}
