// Stand-in for Room's RoomDatabase under a made-up name: y0.n_2 (and so AppDatabase) implements it.
package db;

public interface SqlQuery extends database.SqlDatabase {
}
