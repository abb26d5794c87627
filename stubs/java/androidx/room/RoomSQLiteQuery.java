// Stand-in for Room's RoomSQLiteQuery (a SQL statement with its bound arguments): the type that every
// query alias (dbquery, db, core, persistence QuerySpec, storage.SqlQuery) extends and y0.p_2 implements.
package androidx.room;

import android.database.sqlite.SQLiteProgram;

public interface RoomSQLiteQuery {
    String getSql();

    void release();

    /** Binds the arguments to the compiled statement, as SupportSQLiteQuery.bindTo does. */
    void bindTo(SQLiteProgram program);
}
