// Stand-in for androidx.sqlite's SupportSQLiteDatabase under a made-up package: x(sql) is execSQL.
package sqlite;

public interface SupportSQLiteDatabase {
    void x(String sql);
}
