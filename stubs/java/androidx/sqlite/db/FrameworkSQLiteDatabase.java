// Stand-in for androidx.sqlite's framework SupportSQLiteDatabase: the android.database.sqlite database that
// migrations and callbacks are handed.
package androidx.sqlite.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The library's class lives in androidx.sqlite.db.framework and implements the full interface.
 */
public final class FrameworkSQLiteDatabase implements SupportSQLiteDatabase {
    private final SQLiteDatabase db;

    public FrameworkSQLiteDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    @Override
    public Cursor query(String sql) {
        return db.rawQuery(sql, null);
    }
}
