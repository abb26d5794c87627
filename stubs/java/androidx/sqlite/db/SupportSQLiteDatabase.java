// Stand-in for androidx.sqlite's SupportSQLiteDatabase: the open database a migration or callback works on;
// x(sql) is execSQL under its R8 name.
package androidx.sqlite.db;

import android.database.Cursor;

/**
 * The library interface also declares transactions, inserts and updates.
 */
public interface SupportSQLiteDatabase {
    void execSQL(String sql);

    Cursor query(String sql);

    default void x(String sql) {
        execSQL(sql);
    }
}
