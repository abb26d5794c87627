// Stand-in for the data behind the app's servers: the GTFS sample in stubs/server/sample, read for
// one service day. Frequency-based trips (frequencies.txt) are expanded into plain trips, calendar.txt
// gets a date range around today and calendar_dates.txt counts its dates in days from today, so the
// services run whatever day the tests run on.
package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Sample {
    /** Riga and Tallinn keep the same clock, so one zone serves both cities. */
    public static final ZoneId ZONE = ZoneId.of("Europe/Riga");
    public static final DateTimeFormatter YMD = DateTimeFormatter.BASIC_ISO_DATE;

    public static final class Agency {
        public String id, name, url, timezone, phone, fareUrl, email;
    }

    public static final class Stop {
        public String id, code, name, desc, zone, url, parent, platform, siri, road, roadSide, area, parish, county, country;
        public double lat, lon;
        public Integer locationType, wheelchair, vehicleType;
        public final List<Route> routes = new ArrayList<>();
    }

    public static final class Route {
        public String id, agencyId, shortName, longName, desc, url, color, textColor;
        public int type;
        public Integer sortOrder;
    }

    public static final class StopTime {
        public String stopId, headsign, platform;
        public int seq, arr, dep, pickup, dropOff;
        public Double dist;
        public Integer timepoint;
    }

    public static final class Trip {
        public String id, routeId, serviceId, headsign, shortName, blockId, shapeId, template;
        public Integer direction, wheelchair, bikes;
        /** Position among the trips expanded from the same template, in order of departure. */
        public int index;
        public final List<StopTime> times = new ArrayList<>();

        public StopTime first() {return times.get(0);}
        public StopTime last() {return times.get(times.size() - 1);}
    }

    public static final class Calendar {
        public String serviceId;
        public final boolean[] days = new boolean[7];
        public int start, end;
    }

    public static final class CalendarDate {
        public String serviceId;
        public int date, type;
    }

    public static final class ShapePoint {
        public String shapeId;
        public double lat, lon;
        public int seq;
        public Double dist;
    }

    public static final class Fare {
        public String id, currency, agencyId;
        public double price;
        public int payment, transfers;
        public Integer duration;
    }

    public static final class FareRule {
        public String fareId, routeId, origin, destination, contains;
    }

    public static final class Transfer {
        public String fromStop, toStop, fromTrip, toTrip, fromRoute, toRoute;
        public int type;
        public Integer minTime;
    }

    public final LocalDate today;
    public final Map<String, Agency> agencies = new LinkedHashMap<>();
    public final Map<String, Stop> stops = new LinkedHashMap<>();
    public final Map<String, Route> routes = new LinkedHashMap<>();
    public final Map<String, Trip> trips = new LinkedHashMap<>();
    public final List<Calendar> calendar = new ArrayList<>();
    public final List<CalendarDate> calendarDates = new ArrayList<>();
    public final Map<String, List<ShapePoint>> shapes = new LinkedHashMap<>();
    public final List<Fare> fares = new ArrayList<>();
    public final List<FareRule> fareRules = new ArrayList<>();
    public final List<Transfer> transfers = new ArrayList<>();

    private static Sample cached;

    /** The sample for today's service day in Riga, read again when the day changes. */
    public static synchronized Sample get() {
        LocalDate today = LocalDate.now(ZONE);
        if (cached == null || !cached.today.equals(today))
            cached = new Sample(today);
        return cached;
    }

    /** stubs/server of the project (tests and the start command run in the project directory). */
    public static Path home() {
        return Paths.get(System.getProperty("basedir", "."), "stubs", "server");
    }

    public Sample(LocalDate today) {
        this.today = today;
        Path dir = home().resolve("sample");
        for (Map<String, String> r : read(dir.resolve("agency.txt"))) {
            Agency a = new Agency();
            a.id = r.get("agency_id"); a.name = r.get("agency_name"); a.url = r.get("agency_url");
            a.timezone = r.get("agency_timezone"); a.phone = r.get("agency_phone");
            a.fareUrl = r.get("agency_fare_url"); a.email = r.get("agency_email");
            agencies.put(a.id, a);
        }
        for (Map<String, String> r : read(dir.resolve("stops.txt"))) {
            Stop s = new Stop();
            s.id = r.get("stop_id"); s.code = r.get("stop_code"); s.name = r.get("stop_name");
            s.desc = r.get("stop_desc"); s.lat = Double.parseDouble(r.get("stop_lat"));
            s.lon = Double.parseDouble(r.get("stop_lon")); s.zone = r.get("zone_id"); s.url = r.get("stop_url");
            s.locationType = integer(r.get("location_type")); s.parent = r.get("parent_station");
            s.wheelchair = integer(r.get("wheelchair_boarding")); s.platform = r.get("platform_code");
            s.siri = r.get("siri_id"); s.road = r.get("road"); s.roadSide = r.get("road_side");
            s.area = r.get("area"); s.parish = r.get("parish"); s.county = r.get("county"); s.country = r.get("country");
            stops.put(s.id, s);
        }
        for (Map<String, String> r : read(dir.resolve("routes.txt"))) {
            Route x = new Route();
            x.id = r.get("route_id"); x.agencyId = r.get("agency_id"); x.shortName = r.get("route_short_name");
            x.longName = r.get("route_long_name"); x.desc = r.get("route_desc");
            x.type = Integer.parseInt(r.get("route_type")); x.url = r.get("route_url");
            x.color = r.get("route_color"); x.textColor = r.get("route_text_color");
            x.sortOrder = integer(r.get("route_sort_order"));
            routes.put(x.id, x);
        }
        Map<String, List<StopTime>> templateTimes = new HashMap<>();
        for (Map<String, String> r : read(dir.resolve("stop_times.txt"))) {
            StopTime t = new StopTime();
            t.arr = seconds(r.get("arrival_time")); t.dep = seconds(r.get("departure_time"));
            t.stopId = r.get("stop_id"); t.seq = Integer.parseInt(r.get("stop_sequence"));
            t.headsign = r.get("stop_headsign"); t.pickup = integer(r.get("pickup_type"), 0);
            t.dropOff = integer(r.get("drop_off_type"), 0); t.timepoint = integer(r.get("timepoint"));
            t.platform = r.get("platform_code");
            templateTimes.computeIfAbsent(r.get("trip_id"), k -> new ArrayList<>()).add(t);
        }
        Map<String, List<int[]>> frequencies = new HashMap<>();
        for (Map<String, String> r : read(dir.resolve("frequencies.txt")))
            frequencies.computeIfAbsent(r.get("trip_id"), k -> new ArrayList<>()).add(new int[]{
                    seconds(r.get("start_time")), seconds(r.get("end_time")), Integer.parseInt(r.get("headway_secs"))});
        for (Map<String, String> r : read(dir.resolve("trips.txt"))) {
            String template = r.get("trip_id");
            List<StopTime> times = templateTimes.get(template);
            times.sort((a, b) -> a.seq - b.seq);
            List<int[]> starts = frequencies.get(template);
            if (starts == null) {
                addTrip(r, template, template, 0, 0, false, times);
                continue;
            }
            // Frequency trips: the template's times are offsets from its first departure.
            int index = 0;
            // The exact_times column of frequencies.txt is never read, so every row becomes fixed
            // trips at start_time, start_time plus headway_secs and so on while below end_time.
            // GTFS instead treats exact_times 0, its default, as headway-only service with no set
            // departures. For example, 06:00 to 07:00 with 1200 s gives trips suffixed -0600,
            // -0620 and -0640.
            for (int[] f : starts)
                for (int start = f[0]; start < f[1]; start += f[2], index++)
                    addTrip(r, template, template + "-" + String.format("%02d%02d", start / 3600, start / 60 % 60),
                            index, start - times.get(0).dep, true, times);
        }
        for (Map<String, String> r : read(dir.resolve("calendar.txt"))) {
            Calendar c = new Calendar();
            c.serviceId = r.get("service_id");
            String[] names = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
            for (int i = 0; i < 7; i++) c.days[i] = "1".equals(r.get(names[i]));
            // The start_date and end_date columns of calendar.txt are not read at all. Every
            // service gets today minus 30 through today plus 60 days, whatever dates the file
            // holds.
            c.start = ymd(today.minusDays(30));
            c.end = ymd(today.plusDays(60));
            calendar.add(c);
        }
        for (Map<String, String> r : read(dir.resolve("calendar_dates.txt"))) {
            CalendarDate c = new CalendarDate();
            c.serviceId = r.get("service_id");
            // The date column that GTFS defines for calendar_dates.txt (YYYYMMDD) is ignored and
            // date_offset is required instead. A standard feed's rows therefore fail here with a
            // NumberFormatException from parsing null.
            c.date = ymd(today.plusDays(Integer.parseInt(r.get("date_offset"))));
            c.type = Integer.parseInt(r.get("exception_type"));
            calendarDates.add(c);
        }
        for (Map<String, String> r : read(dir.resolve("shapes.txt"))) {
            ShapePoint p = new ShapePoint();
            p.shapeId = r.get("shape_id"); p.lat = Double.parseDouble(r.get("shape_pt_lat"));
            p.lon = Double.parseDouble(r.get("shape_pt_lon")); p.seq = Integer.parseInt(r.get("shape_pt_sequence"));
            p.dist = r.get("shape_dist_traveled") == null ? null : Double.valueOf(r.get("shape_dist_traveled"));
            shapes.computeIfAbsent(p.shapeId, k -> new ArrayList<>()).add(p);
        }
        for (Map<String, String> r : read(dir.resolve("fare_attributes.txt"))) {
            Fare f = new Fare();
            f.id = r.get("fare_id"); f.price = Double.parseDouble(r.get("price")); f.currency = r.get("currency_type");
            f.payment = Integer.parseInt(r.get("payment_method")); f.transfers = integer(r.get("transfers"), 0);
            f.agencyId = r.get("agency_id"); f.duration = integer(r.get("transfer_duration"));
            fares.add(f);
        }
        for (Map<String, String> r : read(dir.resolve("fare_rules.txt"))) {
            FareRule f = new FareRule();
            f.fareId = r.get("fare_id"); f.routeId = r.get("route_id"); f.origin = r.get("origin_id");
            f.destination = r.get("destination_id"); f.contains = r.get("contains_id");
            fareRules.add(f);
        }
        for (Map<String, String> r : read(dir.resolve("transfers.txt"))) {
            String fromTrip = r.get("from_trip_id"), toTrip = r.get("to_trip_id");
            // A row that names only one of from_trip_id and to_trip_id is stored with neither
            // trip, whereas GTFS lets a single trip id stand on its own.
            if (fromTrip == null || toTrip == null) {
                transfers.add(transfer(r, null, null));
                continue;
            }
            // A transfer between two templates links each expanded trip with the one of the same
            // index, as the blocks do.
            for (Trip a : trips.values())
                for (Trip b : trips.values())
                    if (fromTrip.equals(a.template) && toTrip.equals(b.template) && a.index == b.index
                            && b.first().dep >= a.last().arr)
                        transfers.add(transfer(r, a.id, b.id));
        }
        for (Trip t : trips.values())
            for (StopTime st : t.times) {
                Stop s = stops.get(st.stopId);
                Route route = routes.get(t.routeId);
                if (!s.routes.contains(route)) s.routes.add(route);
                // A stop is typed by the first route that calls there.
                if (s.vehicleType == null) s.vehicleType = route.type;
            }
    }

    private void addTrip(Map<String, String> r, String template, String id, int index, int shift, boolean numbered,
                         List<StopTime> times) {
        Trip t = new Trip();
        t.id = id; t.template = template; t.index = index;
        t.routeId = r.get("route_id"); t.serviceId = r.get("service_id"); t.headsign = r.get("trip_headsign");
        // Expanded trains get numbers of their own: "61" gives 6100, 6101, ...
        t.shortName = r.get("trip_short_name") == null || !numbered
                ? r.get("trip_short_name") : r.get("trip_short_name") + String.format("%02d", index);
        t.direction = integer(r.get("direction_id")); t.shapeId = r.get("shape_id");
        t.blockId = r.get("block_id") == null ? null : r.get("block_id") + "-" + index;
        t.wheelchair = integer(r.get("wheelchair_accessible")); t.bikes = integer(r.get("bikes_allowed"));
        double dist = 0;
        Stop previous = null;
        for (StopTime s : times) {
            StopTime c = new StopTime();
            c.stopId = s.stopId; c.seq = s.seq; c.arr = s.arr + shift; c.dep = s.dep + shift;
            c.headsign = s.headsign; c.pickup = s.pickup; c.dropOff = s.dropOff;
            c.timepoint = s.timepoint; c.platform = s.platform;
            Stop stop = stops.get(s.stopId);
            // The shape_dist_traveled column of stop_times.txt is never read. Each stop's distance
            // is the great-circle sum in metres from the first stop, rounded to 0.1 m, so it need
            // not agree with the distances in shapes.txt.
            if (previous != null) dist += meters(previous.lat, previous.lon, stop.lat, stop.lon);
            c.dist = Math.round(dist * 10) / 10.0;
            previous = stop;
            t.times.add(c);
        }
        trips.put(id, t);
    }

    private static Transfer transfer(Map<String, String> r, String fromTrip, String toTrip) {
        Transfer x = new Transfer();
        x.fromStop = r.get("from_stop_id"); x.toStop = r.get("to_stop_id");
        x.fromRoute = r.get("from_route_id"); x.toRoute = r.get("to_route_id");
        x.fromTrip = fromTrip; x.toTrip = toTrip;
        x.type = Integer.parseInt(r.get("transfer_type")); x.minTime = integer(r.get("min_transfer_time"));
        return x;
    }

    /** The trip's last stop, where it only lets passengers off. */
    public String lastStopId(Trip t) {return t.last().stopId;}

    /** Whether the service runs on the date, by calendar.txt and its exceptions. */
    public boolean runs(String serviceId, LocalDate date) {
        int day = ymd(date);
        for (CalendarDate c : calendarDates)
            if (c.serviceId.equals(serviceId) && c.date == day) return c.type == 1;
        for (Calendar c : calendar)
            if (c.serviceId.equals(serviceId))
                return c.start <= day && day <= c.end && c.days[date.getDayOfWeek().getValue() - 1];
        return false;
    }

    /** GTFS service-day start: noon minus twelve hours, in epoch seconds. */
    public static long serviceDay(LocalDate date) {
        return date.atTime(12, 0).atZone(ZONE).minusHours(12).toEpochSecond();
    }

    /** A trip on one service date, with its times as epoch seconds. */
    public static final class Run {
        public final Trip trip;
        public final LocalDate date;
        public final long day;

        Run(Trip trip, LocalDate date) {this.trip = trip; this.date = date; this.day = serviceDay(date);}

        public long arr(int i) {return day + trip.times.get(i).arr;}
        public long dep(int i) {return day + trip.times.get(i).dep;}
        public long start() {return dep(0);}
        public long end() {return arr(trip.times.size() - 1);}
    }

    /** Every trip that runs on the service days touching [from, to] and overlaps that span. */
    public List<Run> runs(Instant from, Instant to) {
        List<Run> out = new ArrayList<>();
        LocalDate first = LocalDate.ofInstant(from, ZONE).minusDays(2);
        LocalDate last = LocalDate.ofInstant(to, ZONE);
        for (LocalDate d = first; !d.isAfter(last); d = d.plusDays(1))
            for (Trip t : trips.values())
                if (runs(t.serviceId, d)) {
                    Run r = new Run(t, d);
                    if (r.end() >= from.getEpochSecond() && r.start() <= to.getEpochSecond()) out.add(r);
                }
        out.sort((a, b) -> Long.compare(a.start(), b.start()));
        return out;
    }

    public static int ymd(LocalDate date) {return Integer.parseInt(date.format(YMD));}

    /** "HH:MM:SS", hours may pass 24. */
    public static int seconds(String time) {
        String[] p = time.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }

    /** Packed HHMMSS, the form of the database's time texts and the live trip files. */
    public static String packed(int sod) {
        return String.format("%02d%02d%02d", sod / 3600, sod / 60 % 60, sod % 60);
    }

    public static double meters(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static Integer integer(String s) {return s == null ? null : Integer.valueOf(s);}

    private static int integer(String s, int fallback) {return s == null ? fallback : Integer.parseInt(s);}

    /** A GTFS text file as rows keyed by its header; empty fields are null. Fields may be quoted. */
    static List<Map<String, String>> read(Path file) {
        List<Map<String, String>> rows = new ArrayList<>();
        try (BufferedReader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            // A UTF-8 byte-order mark at the start of the file is not stripped, so it stays part
            // of the first header name.
            List<String> header = fields(in.readLine());
            // Lines are read one at a time, so a quoted field that holds a line break, which CSV
            // allows, is split across two rows.
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isBlank()) continue;
                List<String> values = fields(line);
                Map<String, String> row = new HashMap<>();
                for (int i = 0; i < header.size(); i++)
                    row.put(header.get(i), i < values.size() && !values.get(i).isEmpty() ? values.get(i) : null);
                rows.add(row);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }

    private static List<String> fields(String line) {
        List<String> out = new ArrayList<>();
        StringBuilder b = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                if (quoted && i + 1 < line.length() && line.charAt(i + 1) == '"') b.append(line.charAt(++i));
                else quoted = !quoted;
            } else if (c == ',' && !quoted) {
                out.add(b.toString());
                b.setLength(0);
            } else b.append(c);
        }
        out.add(b.toString());
        return out;
    }
}
