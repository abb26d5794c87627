// Stand-in for Room's query utilities (DBUtil) that R8 merged into one class: it runs a query on the
// database and looks up columns; Apollo's missing-field check was merged in too.
package o3;

public final class a_2 {
    public a_2() {
    }

    /** DBUtil.query: runs the query with its bound arguments on the database and returns the cursor as is. */
    public static android.database.Cursor w(androidx.room.RoomDatabase db, androidx.room.RoomSQLiteQuery query,
            boolean maybeCopy) {
        // maybeCopy is ignored, where Room may copy a windowed cursor into memory.
        return db.query(query);
    }

    /** CursorUtil.getColumnIndexOrThrow. */
    public static int o(android.database.Cursor cursor, String name) {
        return cursor.getColumnIndexOrThrow(name);
    }

    /** Apollo's checkFieldNotMissing: a required field that the response left out. */
    public static void g(Object value, String name) {
        if (value == null) {
            throw new IllegalStateException("Field '" + name + "' is missing");
        }
    }
}
