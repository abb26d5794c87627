// Stand-in for Room's Migration under a made-up package, whose migrate takes sqlite.SupportSQLiteDatabase.
package room;

public abstract class Migration extends androidx.room.migration.Migration {
    public Migration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    public abstract void migrate(sqlite.SupportSQLiteDatabase db);

    @Override
    public final void migrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        migrate((sqlite.SupportSQLiteDatabase) db);
    }
}
