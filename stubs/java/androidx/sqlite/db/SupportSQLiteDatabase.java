// Stand-in for androidx.sqlite's SupportSQLiteDatabase: the open database a migration or callback works on.
package androidx.sqlite.db;

import android.database.Cursor;

public interface SupportSQLiteDatabase extends sqlite.SupportSQLiteDatabase {
    void execSQL(String sql);

    Cursor query(String sql);

    @Override
    default void x(String sql) {
        execSQL(sql);
    }
}
