// Stand-in for Room's RoomDatabase (R8 name), the type GtfsQueryDao queries. AppDatabase extends it.
package y0;

public abstract class n_2 extends androidx.room.RoomDatabase {
}
