/*
 * Keeps one shared Room database of GTFS data in a static field, built either plain by open or
 * seeded from a file by reopen, with both builds registering the same two schema migrations so a
 * version-1 file passes through 1→2 and then 2→3. Building touches no file; each build starts a
 * thread running markMigrated, whose count query makes Room open the file, copy and migrate as
 * needed, and then sets hasData and the preference flags. Callers must run open or reopen before
 * anything reads database, which is null until then. Migration12 rebuilds stops and stop_times
 * around an integer id, fills seconds-of-day columns for stop times and adds transfers and
 * attributions. Migration23 rebuilds the tables around GTFS identifier keys in place of that id.
 */
package lv.dravobex.pieturas;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.File;

/**
 * GTFS database lifecycle manager.
 * The {@link InstallStatusListener} passed to {@link #open}/{@link #reopen}
 * is registered on the Room builder through
 * {@link androidx.room.RoomDatabase.Builder#addCallback}.
 */
public final class GtfsDatabases {

    /**
     * Shared instances given to every builder; Room chains them by their start and end versions,
     * so a version-1 file runs Migration12 and then Migration23 on its first open.
     */
    public static final Migration migration12 = new Migration12();
    public static final Migration migration23 = new Migration23();
    /**
     * Null until open or reopen runs, and replaced by every reopen, so code that held an earlier
     * reference may still be holding an instance that reopen closed.
     */
    public static AppDatabase database;
    public static boolean onlineMode = false;
    public static boolean keepRouteLines = false;
    /**
     * Starts true, so readers assume data exists until markMigrated's count returns; it turns
     * false only when that count is 0 or less, and stays as it is if the query throws.
     */
    public static boolean hasData = true;

    /**
     * As the first query on a fresh build, the count makes Room do any copy from a createFromFile
     * source and run pending migrations before it returns, so it must not run on the main thread.
     * Both flags are written together only after the count succeeds, and apply() saves them
     * asynchronously. Any exception, a null database included, is printed and leaves hasData and
     * the flags unchanged.
     */
    public static void markMigrated(Context ctx) {
        try {
            int agencyCount = database.dao().dataCount().getResult();
            hasData = agencyCount > 0;
            ctx.getSharedPreferences("GTFSdata", android.content.Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("migrated_1-2", true)
                    .putBoolean("migrated_2-3", true)
                    .apply();
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Room reports a built database as open only once something has queried it, so this is false
     * both before open or reopen and in the gap before markMigrated's count runs.
     */
    public static boolean isOpen() {
        return database != null && database.isOpen();
    }

    /**
     * This is a no-op once a database is built (Room opens it only at its first query), so repeated
     * calls keep the first listener and don't replace a database that reopen is still installing.
     */
    public static void open(Context ctx, InstallStatusListener listener) {
        if (database != null) return;
        // The application context is used because the database lives in a static field and must
        // not keep an Activity alive.
        RoomDatabase.Builder<AppDatabase> b = Room.databaseBuilder(ctx.getApplicationContext(), AppDatabase.class, "gtfs.db");
        b.addMigrations(migration12);
        b.addMigrations(migration23);
        if (listener != null) b.addCallback(listener);
        // No file is opened, copied or migrated by build(); that waits for the query started on
        // the next line.
        database = b.build();
        // Query the database on a background thread; this opens it and records the migration flags.
        new Thread(() -> markMigrated(ctx)).start();
    }

    public static void reopen(Context ctx, File inputFile, InstallStatusListener listener) {
        // An instance that was built but never queried reports false here, so it is replaced
        // without being closed.
        if (isOpen()) {
            try {if (database.isOpen()) database.close();} catch (Exception ignored) {}
        }

        RoomDatabase.Builder<AppDatabase> b = Room.databaseBuilder(ctx.getApplicationContext(), AppDatabase.class, "gtfs.db");
        b.addMigrations(migration12);
        b.addMigrations(migration23);
        // Room reads inputFile when it first opens the database; the same two migrations are
        // registered so a file at version 1 or 2 can still be brought to version 3.
        b.createFromFile(inputFile);
        if (listener != null) b.addCallback(listener);
        // The shared reference switches at once, while the copy and any migration happen later on
        // markMigrated's thread.
        database = b.build();

        new Thread(() -> markMigrated(ctx)).start();
    }

    /**
     * Takes a version-1 file to version 2: rebuilds stops and stop_times with PRIMARY KEY(id),
     * fills the stop times' seconds-of-day columns, and adds transfers and attributions as empty
     * tables.
     */
    private static final class Migration12 extends Migration {
        private Migration12() {super(1, 2);}
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase connection) {
            System.out.println("DATABASE MIGRATION 1->2");
            // Existing fare_rules rows get NULL in the new agency_id column.
            connection.execSQL("ALTER TABLE fare_rules ADD COLUMN agency_id TEXT DEFAULT NULL");

            // stops table
            connection.execSQL("CREATE TABLE stops_tmp (id integer NOT NULL, stop_id text NOT NULL, stop_code text DEFAULT NULL, stop_name text NOT NULL, stop_desc text DEFAULT NULL, stop_lat real NOT NULL, stop_lon real NOT NULL, zone_id text DEFAULT NULL, stop_url text DEFAULT NULL, location_type integer DEFAULT NULL, parent_station text DEFAULT NULL, wheelchair_boarding integer DEFAULT NULL, platform_code text DEFAULT NULL, siri_id text DEFAULT NULL, PRIMARY KEY(id))");
            // Going old→tmp→new leaves a table named stops with exactly these fourteen columns and
            // PRIMARY KEY(id); any other columns the old table had are discarded.
            connection.execSQL("INSERT INTO stops_tmp SELECT id, stop_id, stop_code, stop_name, stop_desc, stop_lat, stop_lon, zone_id, stop_url, location_type, parent_station, wheelchair_boarding, platform_code, siri_id FROM stops");
            connection.execSQL("DROP TABLE stops");
            connection.execSQL("CREATE TABLE stops (id integer NOT NULL, stop_id text NOT NULL, stop_code text DEFAULT NULL, stop_name text NOT NULL, stop_desc text DEFAULT NULL, stop_lat real NOT NULL, stop_lon real NOT NULL, zone_id text DEFAULT NULL, stop_url text DEFAULT NULL, location_type integer DEFAULT NULL, parent_station text DEFAULT NULL, wheelchair_boarding integer DEFAULT NULL, platform_code text DEFAULT NULL, siri_id text DEFAULT NULL, PRIMARY KEY(id))");
            connection.execSQL("INSERT INTO stops SELECT id, stop_id, stop_code, stop_name, stop_desc, stop_lat, stop_lon, zone_id, stop_url, location_type, parent_station, wheelchair_boarding, platform_code, siri_id FROM stops_tmp");
            connection.execSQL("DROP TABLE stops_tmp");
            // The seven added columns come after siri_id and are NULL for every stop carried over.
            connection.execSQL("ALTER TABLE stops ADD COLUMN road TEXT DEFAULT NULL");
            connection.execSQL("ALTER TABLE stops ADD COLUMN road_side TEXT DEFAULT NULL");
            connection.execSQL("ALTER TABLE stops ADD COLUMN area TEXT DEFAULT NULL");
            connection.execSQL("ALTER TABLE stops ADD COLUMN parish TEXT DEFAULT NULL");
            connection.execSQL("ALTER TABLE stops ADD COLUMN county TEXT DEFAULT NULL");
            connection.execSQL("ALTER TABLE stops ADD COLUMN country TEXT DEFAULT NULL");
            connection.execSQL("ALTER TABLE stops ADD COLUMN vehicle_type INTEGER DEFAULT NULL");
            // Migration23 creates indexes with these same names again; that works because SQLite
            // removes a table's indexes when it drops the table.
            connection.execSQL("CREATE INDEX stops_id ON stops(stop_id)");
            connection.execSQL("CREATE INDEX stops_latlon ON stops(stop_lat,stop_lon)");

            // stop_times
            connection.execSQL("CREATE TABLE stop_times_tmp (id integer NOT NULL, trip_id text NOT NULL, arrival_time text DEFAULT NULL, departure_time text DEFAULT NULL, stop_id text NOT NULL, stop_sequence integer NOT NULL, stop_headsign text DEFAULT NULL, pickup_type integer DEFAULT NULL, drop_off_type integer DEFAULT NULL, shape_dist_traveled real DEFAULT NULL, timepoint integer DEFAULT NULL, platform_code text DEFAULT NULL, arrival_time_sod integer DEFAULT NULL, departure_time_sod integer DEFAULT NULL, PRIMARY KEY(id))");
            // The cursor is opened before the copy and read to the end before stop_times is
            // dropped; it is closed first so it no longer reads from that table.
            Cursor results = connection.query("SELECT id, arrival_time, departure_time FROM stop_times");
            // The column list omits arrival_time, departure_time and platform_code, so they are
            // NULL in stop_times_tmp and in the rebuilt table; only the _sod columns carry the
            // times forward.
            connection.execSQL("INSERT INTO stop_times_tmp (id, trip_id, stop_id, stop_sequence, stop_headsign, pickup_type, drop_off_type, shape_dist_traveled, timepoint) SELECT id, trip_id, stop_id, stop_sequence, stop_headsign, pickup_type, drop_off_type, shape_dist_traveled, timepoint FROM stop_times");
            int i = 0;
            // One UPDATE runs per row, matched on id. Progress is printed on rows 0, 50000, 100000
            // and so on. The times are read as text without their colons, so "08:15:00" and
            // "081500" both give 29700; a NULL time gives 0.
            while (results.moveToNext()) {
                // Every value spliced in is an int, so no quoting is needed; a cursor row with id
                // 42 updates only stop_times_tmp row 42, which the INSERT above created from the
                // same source row.
                connection.execSQL("UPDATE stop_times_tmp SET arrival_time_sod = "+(results.isNull(1) ? 0 : TransitStops.parseGtfsTime(results.getString(1).replace(":", "")))+", departure_time_sod = "+(results.isNull(2) ? 0 : TransitStops.parseGtfsTime(results.getString(2).replace(":", "")))+" WHERE id = "+results.getInt(0));
                if (i % 50000 == 0) System.out.println("StopTime conversion: " + i);
                i++;
            }
            results.close();
            // The old table must go first because the rebuilt table takes the name stop_times.
            connection.execSQL("DROP TABLE stop_times");
            connection.execSQL("CREATE TABLE stop_times (id integer NOT NULL, trip_id text NOT NULL, arrival_time text DEFAULT NULL, departure_time text DEFAULT NULL, stop_id text NOT NULL, stop_sequence integer NOT NULL, stop_headsign text DEFAULT NULL, pickup_type integer DEFAULT NULL, drop_off_type integer DEFAULT NULL, shape_dist_traveled real DEFAULT NULL, timepoint integer DEFAULT NULL, platform_code text DEFAULT NULL, arrival_time_sod integer DEFAULT NULL, departure_time_sod integer DEFAULT NULL, PRIMARY KEY(id))");
            connection.execSQL("INSERT INTO stop_times SELECT id, trip_id, arrival_time, departure_time, stop_id, stop_sequence, stop_headsign, pickup_type, drop_off_type, shape_dist_traveled, timepoint, platform_code, arrival_time_sod, departure_time_sod FROM stop_times_tmp");
            connection.execSQL("DROP TABLE stop_times_tmp");
            connection.execSQL("CREATE INDEX stop_times_stop ON stop_times(stop_id)");
            connection.execSQL("CREATE INDEX stop_times_trip ON stop_times(trip_id)");

            // create transfers
            connection.execSQL("CREATE TABLE transfers (id integer NOT NULL, from_stop_id text DEFAULT NULL, to_stop_id text DEFAULT NULL, from_trip_id text DEFAULT NULL, to_trip_id text DEFAULT NULL, from_route_id text DEFAULT NULL, to_route_id text DEFAULT NULL, transfer_type integer NOT NULL, min_transfer_time integer DEFAULT NULL, PRIMARY KEY(id))");

            // create attributions
            connection.execSQL("CREATE TABLE attributions (id integer NOT NULL, attribution_id text DEFAULT NULL, agency_id text DEFAULT NULL, route_id text DEFAULT NULL, trip_id text DEFAULT NULL, organization_name text NOT NULL, is_producer integer DEFAULT NULL, is_operator integer DEFAULT NULL, is_authority integer DEFAULT NULL, attribution_url text DEFAULT NULL, attribution_email text DEFAULT NULL, attribution_phone text DEFAULT NULL, PRIMARY KEY(id))");
            System.out.println("MIGRATION DONE");
        }
    }

    /**
     * Takes version 2 to version 3: rebuilds eight tables so each is keyed by its GTFS identifier,
     * or a composite of them, instead of an integer id, and recreates fare_attributes, fare_rules
     * and transfers with new keys.
     */
    private static final class Migration23 extends Migration {

        private Migration23() {super(2, 3);}

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase connection) {
            System.out.println("DATABASE MIGRATION 2->3");
            // Each *_tmp table already has the version-3 schema, so copying into it both leaves
            // the old id columns behind and applies the new keys.
            connection.execSQL("CREATE TABLE agencies_tmp (agency_id text PRIMARY KEY NOT NULL,  agency_name text NOT NULL,  agency_url text NOT NULL,  agency_timezone text NOT NULL,  agency_phone text DEFAULT NULL,  agency_fare_url text DEFAULT NULL,  agency_email text DEFAULT NULL) ");
            connection.execSQL("CREATE TABLE calendar_tmp (service_id text PRIMARY KEY NOT NULL,monday integer NOT NULL,tuesday integer NOT NULL,wednesday integer NOT NULL,thursday integer NOT NULL,friday integer NOT NULL,saturday integer NOT NULL,sunday integer NOT NULL,start_date integer NOT NULL,end_date integer NOT NULL)");
            connection.execSQL("CREATE TABLE calendar_dates_tmp (service_id text NOT NULL,date integer NOT NULL,exception_type integer NOT NULL, PRIMARY KEY(service_id, date)) ");
            connection.execSQL("CREATE TABLE routes_tmp (route_id text PRIMARY KEY NOT NULL, agency_id text NOT NULL, route_short_name text DEFAULT NULL, route_long_name text DEFAULT NULL, route_desc text DEFAULT NULL, route_type smallint NOT NULL, route_url text DEFAULT NULL, route_color text DEFAULT NULL, route_text_color text DEFAULT NULL, route_sort_order smallint DEFAULT NULL)");
            connection.execSQL("CREATE TABLE shapes_tmp (shape_id text NOT NULL, shape_pt_lat real NOT NULL, shape_pt_lon real NOT NULL, shape_pt_sequence int NOT NULL, shape_dist_traveled real DEFAULT NULL, PRIMARY KEY(shape_id, shape_pt_sequence))"); // shape_id is indexed separately
            connection.execSQL("CREATE TABLE stops_tmp (stop_id text PRIMARY KEY NOT NULL, stop_code text DEFAULT NULL, stop_name text NOT NULL, stop_desc text DEFAULT NULL, stop_lat real NOT NULL, stop_lon real NOT NULL, zone_id text DEFAULT NULL, stop_url text DEFAULT NULL, location_type integer DEFAULT NULL, parent_station text DEFAULT NULL, wheelchair_boarding integer DEFAULT NULL, platform_code text DEFAULT NULL, siri_id text DEFAULT NULL, road text DEFAULT NULL, road_side text DEFAULT NULL, area text DEFAULT NULL, parish text DEFAULT NULL, county text DEFAULT NULL, country text DEFAULT NULL, vehicle_type integer DEFAULT NULL)");
            connection.execSQL("CREATE TABLE stop_times_tmp (trip_id text NOT NULL, arrival_time text DEFAULT NULL, departure_time text DEFAULT NULL, stop_id text NOT NULL, stop_sequence smallint NOT NULL, stop_headsign text DEFAULT NULL, pickup_type integer DEFAULT NULL, drop_off_type integer DEFAULT NULL, shape_dist_traveled real DEFAULT NULL, timepoint integer DEFAULT NULL, platform_code text DEFAULT NULL, arrival_time_sod integer DEFAULT NULL, departure_time_sod integer DEFAULT NULL, PRIMARY KEY(trip_id, stop_sequence))");
            connection.execSQL("CREATE TABLE trips_tmp (route_id text NOT NULL, service_id text NOT NULL, trip_id text PRIMARY KEY NOT NULL, trip_headsign text DEFAULT NULL, trip_short_name text DEFAULT NULL, direction_id integer DEFAULT NULL, block_id text DEFAULT NULL, shape_id text DEFAULT NULL, wheelchair_accessible integer DEFAULT NULL, bikes_allowed integer DEFAULT NULL, last_stop_id text DEFAULT NULL)");
            // OR IGNORE skips rows whose new key is already taken: two stop_times rows for trip T1
            // with stop_sequence 3 leave only one, and which one survives depends on the SELECT's
            // row order.
            connection.execSQL("INSERT OR IGNORE INTO agencies_tmp SELECT agency_id, agency_name, agency_url, agency_timezone, agency_phone, agency_fare_url, agency_email FROM agencies");
            connection.execSQL("INSERT OR IGNORE INTO calendar_tmp SELECT service_id, monday, tuesday, wednesday, thursday, friday, saturday, sunday, start_date, end_date FROM calendar");
            connection.execSQL("INSERT OR IGNORE INTO calendar_dates_tmp SELECT service_id, date, exception_type FROM calendar_dates");
            // The routes table is named Route in both versions; only its temporary copy is called
            // routes_tmp.
            connection.execSQL("INSERT OR IGNORE INTO routes_tmp SELECT route_id, agency_id, route_short_name, route_long_name, route_desc, route_type, route_url, route_color, route_text_color, route_sort_order FROM Route");
            connection.execSQL("INSERT OR IGNORE INTO stop_times_tmp SELECT trip_id, arrival_time, departure_time, stop_id, stop_sequence, stop_headsign, pickup_type, drop_off_type, shape_dist_traveled, timepoint, platform_code, arrival_time_sod, departure_time_sod FROM stop_times");
            connection.execSQL("INSERT OR IGNORE INTO trips_tmp SELECT route_id, service_id, trip_id, trip_headsign, trip_short_name, direction_id, block_id, shape_id, wheelchair_accessible, bikes_allowed, last_stop_id FROM trips");
            connection.execSQL("INSERT OR IGNORE INTO shapes_tmp SELECT shape_id, shape_pt_lat, shape_pt_lon, shape_pt_sequence, shape_dist_traveled FROM shapes");
            // The seven stop columns added by Migration12 are left out of the column list, so
            // every stop starts version 3 with them NULL.
            connection.execSQL("INSERT OR IGNORE INTO stops_tmp (stop_id, stop_code, stop_name, stop_desc, stop_lat, stop_lon, zone_id, stop_url, location_type, parent_station, wheelchair_boarding, platform_code, siri_id) SELECT stop_id, stop_code, stop_name, stop_desc, stop_lat, stop_lon, zone_id, stop_url, location_type, parent_station, wheelchair_boarding, platform_code, siri_id FROM stops");
            // The old tables are dropped only after every copy is done, because the final tables
            // reuse their names; fare_attributes, fare_rules and transfers have no tmp copy, so
            // their rows are not carried over.
            connection.execSQL("DROP TABLE agencies");
            connection.execSQL("DROP TABLE calendar");
            connection.execSQL("DROP TABLE calendar_dates");
            connection.execSQL("DROP TABLE fare_attributes");
            connection.execSQL("DROP TABLE fare_rules");
            connection.execSQL("DROP TABLE Route");
            connection.execSQL("DROP TABLE shapes");
            connection.execSQL("DROP TABLE stops");
            connection.execSQL("DROP TABLE stop_times");
            connection.execSQL("DROP TABLE trips");
            connection.execSQL("DROP TABLE transfers");
            // Room compares the tables left by migrate with the schema it expects for version 3
            // and fails the open on any mismatch, so names, types, nullability and keys here have
            // to match AppDatabase's entities.
            connection.execSQL("CREATE TABLE agencies (agency_id text PRIMARY KEY NOT NULL,  agency_name text NOT NULL,  agency_url text NOT NULL,  agency_timezone text NOT NULL,  agency_phone text DEFAULT NULL,  agency_fare_url text DEFAULT NULL,  agency_email text DEFAULT NULL) ");
            connection.execSQL("CREATE TABLE calendar (service_id text PRIMARY KEY NOT NULL,monday integer NOT NULL,tuesday integer NOT NULL,wednesday integer NOT NULL,thursday integer NOT NULL,friday integer NOT NULL,saturday integer NOT NULL,sunday integer NOT NULL,start_date integer NOT NULL,end_date integer NOT NULL)");
            connection.execSQL("CREATE TABLE calendar_dates (service_id text NOT NULL,date integer NOT NULL,exception_type integer NOT NULL, PRIMARY KEY(service_id, date)) ");
            connection.execSQL("CREATE TABLE fare_attributes (fare_id text PRIMARY KEY NOT NULL, price real NOT NULL, currency_type text NOT NULL, payment_method integer NOT NULL, transfers integer NOT NULL, agency_id text NOT NULL, transfer_duration int DEFAULT NULL)");
            // Every column in the composite key is NOT NULL with '' as its default, so a fare rule
            // with no route or zone stores '' in that part of its key.
            connection.execSQL("CREATE TABLE fare_rules (fare_id text NOT NULL, route_id text NOT NULL DEFAULT '', origin_id text NOT NULL DEFAULT '', destination_id text NOT NULL DEFAULT '', contains_id text NOT NULL DEFAULT '', PRIMARY KEY(fare_id, route_id, origin_id, destination_id, contains_id))");
            connection.execSQL("CREATE TABLE Route (route_id text PRIMARY KEY NOT NULL, agency_id text NOT NULL, route_short_name text DEFAULT NULL, route_long_name text DEFAULT NULL, route_desc text DEFAULT NULL, route_type smallint NOT NULL, route_url text DEFAULT NULL, route_color text DEFAULT NULL, route_text_color text DEFAULT NULL, route_sort_order smallint DEFAULT NULL)");
            connection.execSQL("CREATE TABLE shapes (shape_id text NOT NULL, shape_pt_lat real NOT NULL, shape_pt_lon real NOT NULL, shape_pt_sequence int NOT NULL, shape_dist_traveled real DEFAULT NULL, PRIMARY KEY(shape_id, shape_pt_sequence))");
            connection.execSQL("CREATE TABLE stops (stop_id text PRIMARY KEY NOT NULL, stop_code text DEFAULT NULL, stop_name text NOT NULL, stop_desc text DEFAULT NULL, stop_lat real NOT NULL, stop_lon real NOT NULL, zone_id text DEFAULT NULL, stop_url text DEFAULT NULL, location_type integer DEFAULT NULL, parent_station text DEFAULT NULL, wheelchair_boarding integer DEFAULT NULL, platform_code text DEFAULT NULL, siri_id text DEFAULT NULL, road text DEFAULT NULL, road_side text DEFAULT NULL, area text DEFAULT NULL, parish text DEFAULT NULL, county text DEFAULT NULL, country text DEFAULT NULL, vehicle_type integer DEFAULT NULL)");
            connection.execSQL("CREATE TABLE stop_times (trip_id text NOT NULL, arrival_time text DEFAULT NULL, departure_time text DEFAULT NULL, stop_id text NOT NULL, stop_sequence smallint NOT NULL, stop_headsign text DEFAULT NULL, pickup_type integer DEFAULT NULL, drop_off_type integer DEFAULT NULL, shape_dist_traveled real DEFAULT NULL, timepoint integer DEFAULT NULL, platform_code text DEFAULT NULL, arrival_time_sod integer DEFAULT NULL, departure_time_sod integer DEFAULT NULL, PRIMARY KEY(trip_id, stop_sequence))");
            connection.execSQL("CREATE TABLE trips (route_id text NOT NULL, service_id text NOT NULL, trip_id text PRIMARY KEY NOT NULL, trip_headsign text DEFAULT NULL, trip_short_name text DEFAULT NULL, direction_id integer DEFAULT NULL, block_id text DEFAULT NULL, shape_id text DEFAULT NULL, wheelchair_accessible integer DEFAULT NULL, bikes_allowed integer DEFAULT NULL, last_stop_id text DEFAULT NULL)");
            // As in fare_rules, all six identifier columns form the primary key and default to ''
            // so they are never NULL.
            connection.execSQL("CREATE TABLE transfers (from_stop_id text NOT NULL DEFAULT '', to_stop_id text NOT NULL DEFAULT '', from_trip_id text NOT NULL DEFAULT '', to_trip_id text NOT NULL DEFAULT '', from_route_id text NOT NULL DEFAULT '', to_route_id text NOT NULL DEFAULT '', transfer_type integer NOT NULL, min_transfer_time integer DEFAULT NULL, PRIMARY KEY(from_stop_id, to_stop_id, from_trip_id, to_trip_id, from_route_id, to_route_id))");
            // SELECT * works because each final table was created with the same column order as
            // its *_tmp table.
            connection.execSQL("INSERT INTO agencies SELECT * FROM agencies_tmp");
            connection.execSQL("INSERT INTO calendar SELECT * FROM calendar_tmp");
            connection.execSQL("INSERT INTO calendar_dates SELECT * FROM calendar_dates_tmp");
            connection.execSQL("INSERT INTO Route SELECT * FROM routes_tmp");
            connection.execSQL("INSERT INTO shapes SELECT * FROM shapes_tmp");
            connection.execSQL("INSERT INTO stops SELECT * FROM stops_tmp");
            connection.execSQL("INSERT INTO stop_times SELECT * FROM stop_times_tmp");
            connection.execSQL("INSERT INTO trips SELECT * FROM trips_tmp");
            // Indexes are built after the bulk copy, so the inserts above did not have to maintain
            // them row by row.
            connection.execSQL("CREATE INDEX calendar_service ON calendar(service_id)");
            connection.execSQL("CREATE INDEX calendar_dates_service ON calendar_dates(service_id)");
            connection.execSQL("CREATE INDEX fare_attributes_fare ON fare_attributes(fare_id)");
            connection.execSQL("CREATE INDEX fare_rules_routes ON fare_rules(route_id)");
            connection.execSQL("CREATE INDEX fare_rules_tofrom ON fare_rules(origin_id,destination_id)");
            connection.execSQL("CREATE INDEX routes_id ON Route(route_id)");
            connection.execSQL("CREATE INDEX routes_name ON Route(route_long_name,route_short_name)");
            connection.execSQL("CREATE INDEX shapes_id ON shapes(shape_id)");
            connection.execSQL("CREATE INDEX stops_id ON stops(stop_id)");
            connection.execSQL("CREATE INDEX stops_latlon ON stops(stop_lat,stop_lon)");
            connection.execSQL("CREATE INDEX stop_times_stop ON stop_times(stop_id)");
            connection.execSQL("CREATE INDEX stop_times_trip ON stop_times(trip_id)");
            connection.execSQL("CREATE INDEX trips_id ON trips(trip_id)");
            connection.execSQL("CREATE INDEX stop_times_service ON trips(service_id)");
            connection.execSQL("CREATE INDEX stop_times_route ON trips(route_id)");
            // The temporary tables go last, once each final table holds its copy.
            connection.execSQL("DROP TABLE agencies_tmp");
            connection.execSQL("DROP TABLE calendar_tmp");
            connection.execSQL("DROP TABLE calendar_dates_tmp");
            connection.execSQL("DROP TABLE routes_tmp");
            connection.execSQL("DROP TABLE shapes_tmp");
            connection.execSQL("DROP TABLE stops_tmp");
            connection.execSQL("DROP TABLE stop_times_tmp");
            connection.execSQL("DROP TABLE trips_tmp");
            System.out.println("MIGRATION DONE");
        }
    }

}
