// Stand-in for Room's RoomDatabase under a made-up name: the database a query runs on, and its
// open/create Callback (RoomDatabase.Callback). androidx.room.RoomDatabase implements it.
package database;

import android.database.Cursor;

public interface SqlDatabase {
    /** Runs the query with its bound arguments and returns the cursor. */
    Cursor query(androidx.room.RoomSQLiteQuery query);

    abstract class Callback {
        /** Called once, after the tables of a new database are made. */
        public void onCreate(sqlite.SqlDatabaseHandle db) {
        }

        /** Called each time the database is opened. */
        public void onOpen(sqlite.SqlDatabaseHandle db) {
        }
    }
}
