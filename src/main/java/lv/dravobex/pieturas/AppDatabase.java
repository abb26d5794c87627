/*
 * Every caller gets the same GtfsQueryDao, whichever accessor it uses; that DAO is built lazily on
 * first use and reused for the life of this database object. createAllTables lays out the GTFS
 * tables, which carry extra columns beyond the usual files, such as siri_id, road and vehicle_type
 * on stops, the _sod columns on stop_times and last_stop_id on trips. It then adds the lookup
 * indexes.
 */
package lv.dravobex.pieturas;

import androidx.room.Database;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The installed GTFS database, file gtfs.db at schema version 3 (see GtfsDatabases for the
 * migrations). Every accessor serves the same GtfsQueryDao.
 */
@Database(version = 3)
public class AppDatabase extends y0.n_2 {
    /**
     * Null until gtfsDao first runs; it is read and written only while holding this object's
     * monitor.
     */
    private GtfsQueryDao gtfsQueryDao;

    /**
     * synchronized makes the null check and the assignment one step; without it, two threads could
     * each see null and build separate DAOs.
     */
    public synchronized GtfsDao gtfsDao() {
        if (gtfsQueryDao == null) {
            gtfsQueryDao = new GtfsQueryDao(this);
        }
        return gtfsQueryDao;
    }

    /**
     * These aliases all delegate to gtfsDao, so they share its lazy creation and its single
     * instance.
     */
    public GtfsDao stopDao() {
        return gtfsDao();
    }

    public GtfsDao transitDao() {
        return gtfsDao();
    }

    public GtfsDao agencyDao() {
        return gtfsDao();
    }

    public GtfsDao dao() {
        return gtfsDao();
    }

    public GtfsDao infoDao() {
        return gtfsDao();
    }

    /**
     * The tables of a new, empty database: those that migration 2->3 leaves.
     */
    @Override
    protected void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS on every statement lets this run over a file that already has some of
        // these tables or indexes without failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS agencies (agency_id text PRIMARY KEY NOT NULL,  agency_name text NOT NULL,  agency_url text NOT NULL,  agency_timezone text NOT NULL,  agency_phone text DEFAULT NULL,  agency_fare_url text DEFAULT NULL,  agency_email text DEFAULT NULL) ");
        db.execSQL("CREATE TABLE IF NOT EXISTS calendar (service_id text PRIMARY KEY NOT NULL,monday integer NOT NULL,tuesday integer NOT NULL,wednesday integer NOT NULL,thursday integer NOT NULL,friday integer NOT NULL,saturday integer NOT NULL,sunday integer NOT NULL,start_date integer NOT NULL,end_date integer NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS calendar_dates (service_id text NOT NULL,date integer NOT NULL,exception_type integer NOT NULL, PRIMARY KEY(service_id, date)) ");
        db.execSQL("CREATE TABLE IF NOT EXISTS fare_attributes (fare_id text PRIMARY KEY NOT NULL, price real NOT NULL, currency_type text NOT NULL, payment_method integer NOT NULL, transfers integer NOT NULL, agency_id text NOT NULL, transfer_duration int DEFAULT NULL)");
        // The key columns are NOT NULL with default '', so an omitted field is stored as '' and
        // counts in the primary key like any other value. Two rules for the same fare_id that
        // leave every other field out therefore collide.
        db.execSQL("CREATE TABLE IF NOT EXISTS fare_rules (fare_id text NOT NULL, route_id text NOT NULL DEFAULT '', origin_id text NOT NULL DEFAULT '', destination_id text NOT NULL DEFAULT '', contains_id text NOT NULL DEFAULT '', PRIMARY KEY(fare_id, route_id, origin_id, destination_id, contains_id))");
        db.execSQL("CREATE TABLE IF NOT EXISTS routes (route_id text PRIMARY KEY NOT NULL, agency_id text NOT NULL, route_short_name text DEFAULT NULL, route_long_name text DEFAULT NULL, route_desc text DEFAULT NULL, route_type smallint NOT NULL, route_url text DEFAULT NULL, route_color text DEFAULT NULL, route_text_color text DEFAULT NULL, route_sort_order smallint DEFAULT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS shapes (shape_id text NOT NULL, shape_pt_lat real NOT NULL, shape_pt_lon real NOT NULL, shape_pt_sequence int NOT NULL, shape_dist_traveled real DEFAULT NULL, PRIMARY KEY(shape_id, shape_pt_sequence))");
        db.execSQL("CREATE TABLE IF NOT EXISTS stops (stop_id text PRIMARY KEY NOT NULL, stop_code text DEFAULT NULL, stop_name text NOT NULL, stop_desc text DEFAULT NULL, stop_lat real NOT NULL, stop_lon real NOT NULL, zone_id text DEFAULT NULL, stop_url text DEFAULT NULL, location_type integer DEFAULT NULL, parent_station text DEFAULT NULL, wheelchair_boarding integer DEFAULT NULL, platform_code text DEFAULT NULL, siri_id text DEFAULT NULL, road text DEFAULT NULL, road_side text DEFAULT NULL, area text DEFAULT NULL, parish text DEFAULT NULL, county text DEFAULT NULL, country text DEFAULT NULL, vehicle_type integer DEFAULT NULL)");
        // arrival_time and departure_time stay text, since GTFS times may pass 24:00:00; the
        // integer arrival_time_sod and departure_time_sod columns sit beside them.
        db.execSQL("CREATE TABLE IF NOT EXISTS stop_times (trip_id text NOT NULL, arrival_time text DEFAULT NULL, departure_time text DEFAULT NULL, stop_id text NOT NULL, stop_sequence smallint NOT NULL, stop_headsign text DEFAULT NULL, pickup_type integer DEFAULT NULL, drop_off_type integer DEFAULT NULL, shape_dist_traveled real DEFAULT NULL, timepoint integer DEFAULT NULL, platform_code text DEFAULT NULL, arrival_time_sod integer DEFAULT NULL, departure_time_sod integer DEFAULT NULL, PRIMARY KEY(trip_id, stop_sequence))");
        db.execSQL("CREATE TABLE IF NOT EXISTS trips (route_id text NOT NULL, service_id text NOT NULL, trip_id text PRIMARY KEY NOT NULL, trip_headsign text DEFAULT NULL, trip_short_name text DEFAULT NULL, direction_id integer DEFAULT NULL, block_id text DEFAULT NULL, shape_id text DEFAULT NULL, wheelchair_accessible integer DEFAULT NULL, bikes_allowed integer DEFAULT NULL, last_stop_id text DEFAULT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS transfers (from_stop_id text NOT NULL DEFAULT '', to_stop_id text NOT NULL DEFAULT '', from_trip_id text NOT NULL DEFAULT '', to_trip_id text NOT NULL DEFAULT '', from_route_id text NOT NULL DEFAULT '', to_route_id text NOT NULL DEFAULT '', transfer_type integer NOT NULL, min_transfer_time integer DEFAULT NULL, PRIMARY KEY(from_stop_id, to_stop_id, from_trip_id, to_trip_id, from_route_id, to_route_id))");
        db.execSQL("CREATE INDEX IF NOT EXISTS calendar_service ON calendar(service_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS calendar_dates_service ON calendar_dates(service_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS fare_attributes_fare ON fare_attributes(fare_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS fare_rules_routes ON fare_rules(route_id)");
        // A two-column index serves lookups on its first column alone or on both columns.
        // fare_rules_tofrom therefore helps a query by origin_id, or by origin_id and
        // destination_id, but not one by destination_id alone.
        db.execSQL("CREATE INDEX IF NOT EXISTS fare_rules_tofrom ON fare_rules(origin_id,destination_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS routes_id ON routes(route_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS routes_name ON routes(route_long_name,route_short_name)");
        db.execSQL("CREATE INDEX IF NOT EXISTS shapes_id ON shapes(shape_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS stops_id ON stops(stop_id)");
        // With stop_lat first, a bounding-box query can narrow by latitude through this index and
        // then filter longitude among those rows.
        db.execSQL("CREATE INDEX IF NOT EXISTS stops_latlon ON stops(stop_lat,stop_lon)");
        db.execSQL("CREATE INDEX IF NOT EXISTS stop_times_stop ON stop_times(stop_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS stop_times_trip ON stop_times(trip_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS trips_id ON trips(trip_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS stop_times_service ON trips(service_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS stop_times_route ON trips(route_id)");
    }
}
