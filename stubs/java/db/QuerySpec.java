// Stand-in for Room's RoomSQLiteQuery under a made-up name: implemented by y0.p_2.
package db;

public interface QuerySpec extends androidx.room.RoomSQLiteQuery {
}
