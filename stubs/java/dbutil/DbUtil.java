// Stand-in for Room's DBUtil and CursorUtil (androidx.room.util) under the made-up name that the loaders
// which look up many columns by name use: runs a query on the database, finds columns.
package dbutil;

import android.database.Cursor;

public final class DbUtil {
    private DbUtil() {
    }

    public static Cursor query(androidx.room.RoomDatabase db, androidx.room.RoomSQLiteQuery query, boolean maybeCopy) {
        return o3.a_2.w(db, query, maybeCopy);
    }

    public static int columnIndex(Cursor cursor, String name) {
        return o3.a_2.o(cursor, name);
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        // This makes the same call as columnIndex, so both give one result for a missing column,
        // where Room gives -1 from getColumnIndex but throws from getColumnIndexOrThrow.
        return o3.a_2.o(cursor, name);
    }
}
