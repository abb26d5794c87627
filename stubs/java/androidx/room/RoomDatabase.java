// Stand-in for Room's RoomDatabase and its Builder, over android.database.sqlite. The file opens on the first
// query: a createFromFile file is copied in when there is no database yet; a new database gets its tables
// (createAllTables) and the callbacks' onCreate; an older PRAGMA user_version runs the added migrations in
// one transaction; the version is then set, and the callbacks' onOpen follow.
package androidx.room;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.migration.Migration;
import androidx.sqlite.db.FrameworkSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public abstract class RoomDatabase {
    private Context context;
    private String name;
    private File prepackagedFile;
    private List<Migration> migrations;
    private List<Callback> callbacks;
    private volatile SQLiteDatabase db;

    /** Creates the tables of a new, empty database (Room generates this from the entities). */
    protected void createAllTables(SupportSQLiteDatabase db) {
    }

    public boolean isOpen() {
        SQLiteDatabase d = db;
        return d != null && d.isOpen();
    }

    public synchronized void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    /** Runs the query with its bound arguments and returns the cursor. */
    public Cursor query(RoomSQLiteQuery query) {
        // There is no main-thread check here, unlike Room, which throws on a main-thread query
        // unless allowMainThreadQueries is set.
        return openedDatabase().rawQueryWithFactory((database, driver, editTable, sqliteQuery) -> {
            query.bindTo(sqliteQuery);
            return new SQLiteCursor(driver, editTable, sqliteQuery);
        }, query.getSql(), new String[0], null);
    }

    private synchronized SQLiteDatabase openedDatabase() {
        if (db != null && db.isOpen()) {
            return db;
        }
        // The version comes straight from the annotation, and no room_master_table identity hash
        // is written or read, so a changed schema at an unchanged version goes unnoticed here,
        // where Room throws.
        int version = getClass().getAnnotation(Database.class).version();
        File file = context.getDatabasePath(name);
        file.getParentFile().mkdirs();
        if (prepackagedFile != null && !file.exists()) {
            try {
                File tmp = new File(file.getParentFile(), name + ".tmp");
                Files.copy(prepackagedFile.toPath(), tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
                Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new RuntimeException("Unable to copy database file.", e);
            }
        }
        SQLiteDatabase sqlite = SQLiteDatabase.openOrCreateDatabase(file, null);
        SupportSQLiteDatabase handle = new FrameworkSQLiteDatabase(sqlite);
        boolean created = false;
        try {
            int current = sqlite.getVersion();
            if (current != version) {
                sqlite.beginTransaction();
                try {
                    if (current == 0) {
                        createAllTables(handle);
                        created = true;
                    } else {
                        migrate(handle, current, version);
                    }
                    sqlite.setVersion(version);
                    sqlite.setTransactionSuccessful();
                } finally {
                    sqlite.endTransaction();
                }
            }
        } catch (RuntimeException e) {
            sqlite.close();
            throw e;
        }
        db = sqlite;
        if (created) {
            for (Callback callback : callbacks) {
                callback.onCreate(handle);
            }
        }
        for (Callback callback : callbacks) {
            callback.onOpen(handle);
        }
        return sqlite;
    }

    private void migrate(SupportSQLiteDatabase handle, int from, int to) {
        int current = from;
        while (current != to) {
            Migration step = null;
            for (Migration m : migrations) {
                // Room's path search also finds downgrade steps, whose start is above their end;
                // this test needs an end above current and not above to, so a downgrade always
                // throws below.
                if (m.startVersion == current && m.endVersion <= to && m.endVersion > current
                        && (step == null || m.endVersion > step.endVersion)) {
                    step = m;
                }
            }
            if (step == null) {
                throw new IllegalStateException("A migration from " + current + " to " + to
                        + " was required but not found.");
            }
            step.migrate(handle);
            current = step.endVersion;
        }
    }

    /** RoomDatabase.Callback: told when the database is made and each time it is opened. */
    public abstract static class Callback {
        /** Called once, after the tables of a new database are made. */
        public void onCreate(SupportSQLiteDatabase db) {
        }

        /** Called each time the database is opened. */
        public void onOpen(SupportSQLiteDatabase db) {
        }
    }

    public static class Builder<T extends RoomDatabase> {
        private final Context context;
        private final Class<T> klass;
        private final String name;
        private final List<Migration> migrations = new ArrayList<>();
        private final List<Callback> callbacks = new ArrayList<>();
        private File prepackagedFile;

        Builder(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        public Builder<T> addMigrations(Migration... migrations) {
            this.migrations.addAll(List.of(migrations));
            return this;
        }

        public Builder<T> addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder<T> createFromFile(File databaseFile) {
            prepackagedFile = databaseFile;
            return this;
        }

        public T build() {
            T database;
            try {
                // Builds klass itself through its no-argument constructor, where Room loads the
                // generated class named after klass with an _Impl suffix.
                database = klass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + klass.getName(), e);
            }
            RoomDatabase room = database;
            room.context = context;
            room.name = name;
            room.prepackagedFile = prepackagedFile;
            room.migrations = new ArrayList<>(migrations);
            room.callbacks = new ArrayList<>(callbacks);
            return database;
        }
    }
}
