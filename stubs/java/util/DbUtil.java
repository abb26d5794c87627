// Stand-in for Room's DBUtil under a made-up name: runs a query on the database.
package util;

import android.database.Cursor;

public final class DbUtil {
    private DbUtil() {
    }

    public static Cursor query(androidx.room.RoomDatabase db, androidx.room.RoomSQLiteQuery query, boolean maybeCopy) {
        return o3.a_2.w(db, query, maybeCopy);
    }
}
