// Stand-in for the region databases the app downloads: writes the GTFS sample as a SQLite file in
// schema 3 (the tables, columns and indexes of the app's AppDatabase), PRAGMA user_version 3. It uses
// android.database.sqlite, so it runs inside Robolectric (tests and the start command).
package server;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.FrameworkSQLiteDatabase;

import java.io.File;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lv.dravobex.pieturas.AppDatabase;

public final class SampleDatabase {
    /** Region names of the download URL and the countries each takes from the sample. */
    public static final Map<String, List<String>> REGIONS = Map.of(
            "blt", List.of("lv", "ee", "lt"), "lv", List.of("lv"), "ee", List.of("ee"), "lt", List.of("lt"),
            "lvee", List.of("lv", "ee"), "eelt", List.of("ee", "lt"), "lvlt", List.of("lv", "lt"));

    /** The app's own schema 3: AppDatabase's tables and indexes, created in the sample's file. */
    private static final class Schema extends AppDatabase {
        void create(SQLiteDatabase db) {
            createAllTables(new FrameworkSQLiteDatabase(db));
        }
    }

    /** The sample's country of an agency, by its time zone. */
    public static String country(Sample.Agency a) {
        return switch (a.timezone) {
            case "Europe/Tallinn" -> "ee";
            case "Europe/Vilnius" -> "lt";
            default -> "lv";
        };
    }

    /** Whether the region is one the download URL names and the sample has data for it. */
    public static boolean serves(Sample sample, String region) {
        List<String> countries = REGIONS.get(region);
        return countries != null && sample.agencies.values().stream().anyMatch(a -> countries.contains(country(a)));
    }

    /**
     * Writes today's sample for the region to file, replacing it. The small variant ("-l" in the
     * URL) leaves the shapes table empty.
     */
    public static void make(File file, String region, boolean small) {
        // The content always comes from Sample.get(), today's sample, so the region only picks
        // which agencies and their data are kept, never which days the data covers.
        Sample s = Sample.get();
        List<String> countries = REGIONS.get(region);
        file.delete();
        new File(file.getPath() + "-journal").delete();
        Set<String> agencies = new HashSet<>(), routes = new HashSet<>(), trips = new HashSet<>(),
                services = new HashSet<>(), stops = new HashSet<>(), shapes = new HashSet<>(), fares = new HashSet<>();
        for (Sample.Agency a : s.agencies.values()) if (countries.contains(country(a))) agencies.add(a.id);
        for (Sample.Route r : s.routes.values()) if (agencies.contains(r.agencyId)) routes.add(r.id);
        for (Sample.Trip t : s.trips.values())
            if (routes.contains(t.routeId)) {
                trips.add(t.id);
                services.add(t.serviceId);
                if (t.shapeId != null) shapes.add(t.shapeId);
                for (Sample.StopTime st : t.times) stops.add(st.stopId);
            }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY
                | SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        try {
            db.beginTransaction();
            new Schema().create(db);
            for (Sample.Agency a : s.agencies.values())
                if (agencies.contains(a.id))
                    insert(db, "agencies (agency_id, agency_name, agency_url, agency_timezone, agency_phone, agency_fare_url, agency_email)",
                            a.id, a.name, a.url, a.timezone, a.phone, a.fareUrl, a.email);
            for (Sample.Calendar c : s.calendar)
                if (services.contains(c.serviceId)) {
                    Object[] row = new Object[10];
                    row[0] = c.serviceId;
                    for (int i = 0; i < 7; i++) row[i + 1] = c.days[i] ? 1 : 0;
                    // These dates are Sample's window around the day the file is made, never the
                    // feed's own range. The services in a file made today therefore stop running
                    // sixty days later.
                    row[8] = c.start;
                    row[9] = c.end;
                    insert(db, "calendar (service_id, monday, tuesday, wednesday, thursday, friday, saturday, sunday, start_date, end_date)", row);
                }
            for (Sample.CalendarDate c : s.calendarDates)
                if (services.contains(c.serviceId))
                    insert(db, "calendar_dates (service_id, date, exception_type)", c.serviceId, c.date, c.type);
            for (Sample.Fare f : s.fares)
                if (agencies.contains(f.agencyId)) {
                    fares.add(f.id);
                    insert(db, "fare_attributes (fare_id, price, currency_type, payment_method, transfers, agency_id, transfer_duration)",
                            f.id, f.price, f.currency, f.payment, f.transfers, f.agencyId, f.duration);
                }
            for (Sample.FareRule f : s.fareRules)
                if (fares.contains(f.fareId))
                    insert(db, "fare_rules (fare_id, route_id, origin_id, destination_id, contains_id)",
                            f.fareId, orEmpty(f.routeId), orEmpty(f.origin), orEmpty(f.destination), orEmpty(f.contains));
            for (Sample.Route r : s.routes.values())
                if (routes.contains(r.id))
                    insert(db, "routes (route_id, agency_id, route_short_name, route_long_name, route_desc, route_type, route_url, route_color, route_text_color, route_sort_order)",
                            r.id, r.agencyId, r.shortName, r.longName, r.desc, r.type, r.url, r.color, r.textColor, r.sortOrder);
            if (!small)
                for (List<Sample.ShapePoint> shape : s.shapes.values())
                    for (Sample.ShapePoint p : shape)
                        if (shapes.contains(p.shapeId))
                            insert(db, "shapes (shape_id, shape_pt_lat, shape_pt_lon, shape_pt_sequence, shape_dist_traveled)",
                                    p.shapeId, p.lat, p.lon, p.seq, p.dist);
            for (Sample.Stop x : s.stops.values())
                if (stops.contains(x.id))
                    insert(db, "stops (stop_id, stop_code, stop_name, stop_desc, stop_lat, stop_lon, zone_id, stop_url, location_type, parent_station, wheelchair_boarding, platform_code, siri_id, road, road_side, area, parish, county, country, vehicle_type)",
                            x.id, x.code, x.name, x.desc, x.lat, x.lon, x.zone, x.url, x.locationType, x.parent, x.wheelchair,
                            x.platform, x.siri, x.road, x.roadSide, x.area, x.parish, x.county, x.country, x.vehicleType);
            for (Sample.Trip t : s.trips.values()) {
                if (!trips.contains(t.id)) continue;
                insert(db, "trips (route_id, service_id, trip_id, trip_headsign, trip_short_name, direction_id, block_id, shape_id, wheelchair_accessible, bikes_allowed, last_stop_id)",
                        t.routeId, t.serviceId, t.id, t.headsign, t.shortName, t.direction, t.blockId, t.shapeId,
                        t.wheelchair, t.bikes, s.lastStopId(t));
                for (Sample.StopTime st : t.times)
                    insert(db, "stop_times (trip_id, arrival_time, departure_time, stop_id, stop_sequence, stop_headsign, pickup_type, drop_off_type, shape_dist_traveled, timepoint, platform_code, arrival_time_sod, departure_time_sod)",
                            t.id, Sample.packed(st.arr), Sample.packed(st.dep), st.stopId, st.seq, st.headsign, st.pickup,
                            st.dropOff, st.dist, st.timepoint, st.platform, st.arr, st.dep);
            }
            for (Sample.Transfer x : s.transfers)
                if (stops.contains(x.fromStop) && stops.contains(x.toStop))
                    insert(db, "transfers (from_stop_id, to_stop_id, from_trip_id, to_trip_id, from_route_id, to_route_id, transfer_type, min_transfer_time)",
                            orEmpty(x.fromStop), orEmpty(x.toStop), orEmpty(x.fromTrip), orEmpty(x.toTrip),
                            orEmpty(x.fromRoute), orEmpty(x.toRoute), x.type, x.minTime);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.setVersion(3);
        db.close();
    }

    /**
     * Installs the whole sample as the app's database (databases/gtfs.db) and records it the way
     * the app does after a finished install, so the app starts with local data.
     */
    public static File install(Context context) {
        File file = context.getDatabasePath("gtfs.db");
        file.getParentFile().mkdirs();
        make(file, "blt", false);
        context.getSharedPreferences("GTFSdata", Context.MODE_PRIVATE).edit()
                .putBoolean("download_installed", true)
                .putString("update_name", LocalDateTime.now(Sample.ZONE).minusHours(5).format(Sample.YMD))
                .putLong("download_date", System.currentTimeMillis())
                .putBoolean("migrated_1-2", true)
                .putBoolean("migrated_2-3", true)
                .commit();
        return file;
    }

    private static void insert(SQLiteDatabase db, String into, Object... values) {
        String[] marks = new String[values.length];
        Arrays.fill(marks, "?");
        db.execSQL("INSERT INTO " + into + " VALUES (" + String.join(", ", marks) + ")", values);
    }

    private static String orEmpty(String s) {return s == null ? "" : s;}
}
