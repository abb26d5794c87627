// Stand-in for Room's DBUtil query helpers and the billing library's log builders, which the build
// merged under one name.
package helpers;

public final class DbUtil {
    private DbUtil() {
    }

    // Room part: runs a query on the database, finds a column.
    public static android.database.Cursor query(androidx.room.RoomDatabase db, androidx.room.RoomSQLiteQuery query,
            boolean maybeCopy) {
        return o3.a_2.w(db, query, maybeCopy);
    }

    public static int getColumnIndexOrThrow(android.database.Cursor cursor, String name) {
        // This makes the same call as query's column helpers elsewhere, so a missing column gives
        // whatever o3.a_2.o returns, where Room's getColumnIndexOrThrow always throws.
        return o3.a_2.o(cursor, name);
    }

    // Billing log builders: a failed request (reason, operation, its result) and an event.
    public static com.google.android.gms.internal.play_billing.j3_2 buildFailureLog(int reason, int operation,
            com.android.billingclient.api.a_2 result) {
        return new com.google.android.gms.internal.play_billing.j3_2(reason, operation, result);
    }

    public static com.google.android.gms.internal.play_billing.j3_2 buildEventLog(int type) {
        return new com.google.android.gms.internal.play_billing.j3_2(type, -1, null);
    }
}
