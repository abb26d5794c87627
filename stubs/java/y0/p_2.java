// Stand-in for Room's RoomSQLiteQuery (R8 name): the SQL text and the arguments bound to it, by 1-based index.
package y0;

import android.database.sqlite.SQLiteProgram;

public final class p_2 implements androidx.room.RoomSQLiteQuery {
    private final String sql;
    private Object[] args;

    private p_2(String sql, int argCount) {
        this.sql = sql;
        this.args = new Object[argCount];
    }

    /** acquire(sql, argCount) */
    public static p_2 i(String sql, int argCount) {
        // Always a new query, where Room's acquire reuses pooled queries and its release puts them
        // back in the pool instead of clearing their arguments.
        return new p_2(sql, argCount);
    }

    /** bindNull(index) */
    public void L(int index) {
        args[index - 1] = null;
    }

    /** bindString, with the value first */
    public void v0(String value, int index) {
        args[index - 1] = value;
    }

    /** bindLong(index, value) */
    public void j0(int index, long value) {
        args[index - 1] = value;
    }

    /** bindDouble, with the value first */
    public void D(double value, int index) {
        args[index - 1] = value;
    }

    /** release() */
    public void o() {
        release();
    }

    /** getSql() */
    public String c() {
        return sql;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void release() {
        args = new Object[args.length];
    }

    @Override
    public void bindTo(SQLiteProgram program) {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                program.bindNull(i + 1);
            } else if (arg instanceof Long) {
                program.bindLong(i + 1, (Long) arg);
            } else if (arg instanceof Double) {
                program.bindDouble(i + 1, (Double) arg);
            } else {
                program.bindString(i + 1, (String) arg);
            }
        }
    }
}
