// Stand-in for Room's DBUtil: runs a query on the database.
package androidx.room.util;

import android.database.Cursor;

public final class DBUtil {
    private DBUtil() {
    }

    public static Cursor query(androidx.room.RoomDatabase db, androidx.room.RoomSQLiteQuery query, boolean maybeCopy) {
        return o3.a_2.w(db, query, maybeCopy);
    }
}
