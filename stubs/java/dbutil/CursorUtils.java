// Stand-in for Room's DBUtil and CursorUtil (androidx.room.util) under the made-up name StopTimeListQuery
// uses: runs a query on the database, finds columns.
package dbutil;

import android.database.Cursor;

public final class CursorUtils {
    private CursorUtils() {
    }

    public static Cursor query(androidx.room.RoomDatabase db, androidx.room.RoomSQLiteQuery query, boolean maybeCopy) {
        return o3.a_2.w(db, query, maybeCopy);
    }

    public static int getColumnIndex(Cursor cursor, String name) {
        return o3.a_2.o(cursor, name);
    }
}
