// Stand-in for androidx.sqlite's SupportSQLiteDatabase under a made-up name, as Callback hands it over.
package sqlite;

public interface SqlDatabaseHandle {
}
