// Stand-in for Room's RoomSQLiteQuery under a made-up name: implemented by y0.p_2.
package storage;

public interface SqlQuery extends androidx.room.RoomSQLiteQuery {
}
