/*
 * Room migration from schema 11 to 12 that adds a non-null integer out_of_quota_policy column to
 * workspec, giving existing rows 0.
 */
package app.work;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration11To12 extends Migration {
    /**
     * Shared instance, since the migration keeps no state.
     */
    public static final Migration11To12 INSTANCE = new Migration11To12();

    public Migration11To12() {
        super(11, 12);
    }

    @Override
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.x("ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0");
    }
}
