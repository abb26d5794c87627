// Stand-in for Room's RoomSQLiteQuery (a SQL statement with its bound arguments): the type the app's queries
// hold; y0.p_2 (its R8 name) implements it.
package androidx.room;

import android.database.sqlite.SQLiteProgram;

/**
 * This is an interface here; Room's RoomSQLiteQuery is a class obtained through acquire().
 */
public interface RoomSQLiteQuery {
    String getSql();

    void release();

    /** Binds the arguments to the compiled statement, as SupportSQLiteQuery.bindTo does. */
    void bindTo(SQLiteProgram program);
}
