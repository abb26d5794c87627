// Stand-in for the app's servers: one HTTPS server on 127.0.0.1:443 that answers every URL the app
// calls (the build's hosts file maps each host the code names there, and its target/ks.p12 carries
// every host as a name). Each answer is computed from the GTFS sample (Sample) and the live state
// (Live) for the request's parameters and the current time. Start it with TransitServer.start().
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.Normalizer;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class TransitServer {
    private static boolean started;
    private static final Map<String, byte[]> databases = new HashMap<>();

    record Answer(int code, String type, byte[] body) {
        static Answer text(String type, String body) {
            return body == null ? null : new Answer(200, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Starts the server once per JVM. A second call, also from another Robolectric sandbox, finds
     * the port taken by the running server and leaves it serving.
     */
    public static synchronized void start() {
        if (started) return;
        started = true;
        System.setProperty("java.awt.headless", "true");
        try {
            String store = System.getProperty("javax.net.ssl.trustStore",
                    Sample.home().resolve("../../target/ks.p12").normalize().toString());
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 64);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", TransitServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "transit-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        } catch (BindException e) {
            System.out.println("Transit server: port 443 already taken, keeping the server that holds it");
        } catch (Exception e) {
            started = false;
            throw new IllegalStateException("Transit server did not start", e);
        }
    }

    static void handle(HttpExchange x) {
        try {
            String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> q = query(x.getRequestURI().getRawQuery());
            Answer a;
            try {
                a = answer(x.getRequestURI().getPath(), q, body);
            } catch (RuntimeException | JSONException e) {
                e.printStackTrace();
                a = new Answer(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            if (a == null) a = new Answer(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            x.getResponseHeaders().set("Content-Type", a.type);
            x.sendResponseHeaders(a.code, a.body.length);
            try (OutputStream out = x.getResponseBody()) {
                out.write(a.body);
            }
        } catch (IOException ignored) {
            // The app's reachability probes hang up without reading the body.
        } finally {
            x.close();
        }
    }

    static final Pattern DATABASE = Pattern.compile("/pieturas/dati/([a-z]+)-gtfs-3(-l)?\\.db\\.gz");
    static final Pattern OTP = Pattern.compile("(?:/pieturas)?/otp/routers/default/(.*)");
    static final Pattern TILE = Pattern.compile("/[^/]+/wgs/15(bw)?/\\d+/\\d+/\\d+\\.png");

    static Answer answer(String path, Map<String, String> q, String body) throws JSONException {
        Sample s = Sample.get();
        Live live = new Live(s, Instant.now());
        Matcher m;
        if ((m = DATABASE.matcher(path)).matches()) return database(s, m.group(1), m.group(2) != null);
        if ((m = OTP.matcher(path)).matches()) return otp(s, m.group(1), q, body);
        String json = "application/json", text = "text/plain; charset=utf-8";
        switch (path) {
            case "/pieturas/dati/merged.json": return Answer.text(json, merged(s).toString());
            case "/pieturas/dati/gtfs-rt.pb": return new Answer(200, "application/x-protobuf", live.feed().toByteArray());
            case "/pieturas/dati/trips/trips.txt": return Answer.text(text, live.liveTrips());
            case "/pieturas/dati/trips/historical/trips.txt": return Answer.text(text, live.historicalTrips());
            case "/pieturas/dati/trips/vehicles.txt": return Answer.text(text, live.vehicles());
            case "/pieturas/dati/trips/canceled.txt": return Answer.text(text, live.cancelledTrips());
            case "/pieturas/otp": return Answer.text(json, new JSONObject().put("status", "up").put("stops", s.stops.size())
                    .put("routes", s.routes.size()).put("trips", s.trips.size()).toString());
            case "/data/stops.txt": return Answer.text(text, tallinnStops(s));
            case "/siri-stop-departures.php": return Answer.text(text, live.siri(q.getOrDefault("stopid", "")));
            case "/logo.png": return new Answer(200, "image/png", logo());
            case "/geoserver/ows": return new Answer(200, "image/png", wms(s, q));
        }
        if (path.startsWith("/pieturas/dati/trips/historical/") && path.endsWith(".txt"))
            return Answer.text(text, live.historicalTrip(path.substring(32, path.length() - 4)));
        if (path.startsWith("/pieturas/dati/trips/") && path.endsWith(".txt"))
            return Answer.text(text, live.liveTrip(path.substring(21, path.length() - 4)));
        if ((m = TILE.matcher(path)).matches()) return new Answer(200, "image/png", tile(m.group(1) != null));
        return null;
    }

    /** The region's database, gzipped; the same bytes for the day. Unknown regions get 404. */
    static synchronized Answer database(Sample s, String region, boolean small) {
        if (!SampleDatabase.serves(s, region)) return null;
        String key = region + small + s.today;
        if (!databases.containsKey(key)) {
            try {
                File file = File.createTempFile("sample-" + region, ".db");
                SampleDatabase.make(file, region, small);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
                    Files.copy(file.toPath(), gz);
                }
                file.delete();
                databases.put(key, bytes.toByteArray());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return new Answer(200, "application/gzip", databases.get(key));
    }

    /** merged.json: stops of one name within 300 m of each other are one stop. */
    static JSONObject merged(Sample s) throws JSONException {
        JSONArray groups = new JSONArray();
        List<String> grouped = new ArrayList<>();
        for (Sample.Stop a : s.stops.values()) {
            if (grouped.contains(a.id)) continue;
            JSONArray group = new JSONArray().put(a.id);
            for (Sample.Stop b : s.stops.values())
                if (a != b && a.name.equals(b.name) && Sample.meters(a.lat, a.lon, b.lat, b.lon) <= 300) {
                    group.put(b.id);
                    grouped.add(b.id);
                }
            if (group.length() > 1) groups.put(new JSONObject().put("merged", group));
        }
        return new JSONObject().put("stops", groups);
    }

    /** Tallinn's data/stops.txt: stop number (the stop id without "ee-") and SIRI id. */
    static String tallinnStops(Sample s) {
        StringBuilder b = new StringBuilder("ID;SiriID;Name\n");
        for (Sample.Stop x : s.stops.values())
            if (x.siri != null && x.id.startsWith("ee-")) b.append(x.id.substring(3)).append(';').append(x.siri).append(';').append(x.name).append('\n');
        return b.toString();
    }

    // ---- OTP REST and GraphQL; ids carry the feed prefix "1:" ----

    static Answer otp(Sample s, String rest, Map<String, String> q, String body) throws JSONException {
        String json = "application/json";
        if (rest.equals("plan")) return Answer.text(json, new Planner(q).plan().toString());
        if (rest.equals("index/graphql")) return Answer.text(json, graphql(s, body, q).toString());
        if (rest.equals("index/stops")) {
            double lat = Double.parseDouble(q.get("lat")), lon = Double.parseDouble(q.get("lon"));
            double radius = q.containsKey("radius") ? Double.parseDouble(q.get("radius")) : Double.MAX_VALUE;
            List<Sample.Stop> near = new ArrayList<>();
            for (Sample.Stop x : s.stops.values()) if (Sample.meters(lat, lon, x.lat, x.lon) <= radius) near.add(x);
            near.sort((a, b) -> Double.compare(Sample.meters(lat, lon, a.lat, a.lon), Sample.meters(lat, lon, b.lat, b.lon)));
            JSONArray out = new JSONArray();
            for (Sample.Stop x : near)
                out.put(new JSONObject().put("id", "1:" + x.id).put("code", x.code).put("name", x.name).put("lat", x.lat)
                        .put("lon", x.lon).put("dist", (int) Math.round(Sample.meters(lat, lon, x.lat, x.lon))));
            return Answer.text(json, out.toString());
        }
        if (rest.equals("index/routes")) {
            JSONArray routes = new JSONArray();
            for (Sample.Route r : s.routes.values())
                routes.put(new JSONObject().put("id", "1:" + r.id).put("shortName", r.shortName).put("longName", r.longName)
                        .put("mode", mode(r.type)).put("color", r.color).put("agencyName", s.agencies.get(r.agencyId).name));
            return Answer.text(json, routes.toString());
        }
        Matcher m = Pattern.compile("index/(stops|trips|routes)/1:([^/]+)(/stoptimes)?").matcher(rest);
        if (!m.matches()) return null;
        String id = m.group(2);
        boolean times = m.group(3) != null;
        switch (m.group(1)) {
            case "stops": return times && s.stops.containsKey(id) ? Answer.text(json, stopTimes(s, id, q).toString()) : null;
            case "routes": return times ? null : Answer.text(json, routeJson(s, s.routes.get(id)));
            default: {
                Sample.Trip t = s.trips.get(id);
                if (t == null) return null;
                if (!times)
                    return Answer.text(json, new JSONObject().put("id", "1:" + t.id).put("route", new JSONObject().put("id", "1:" + t.routeId))
                            .put("serviceId", "1:" + t.serviceId).put("tripShortName", t.shortName).put("tripHeadsign", t.headsign)
                            .put("directionId", t.direction).put("blockId", t.blockId).put("shapeId", t.shapeId == null ? null : "1:" + t.shapeId)
                            .put("wheelchairAccessible", t.wheelchair).put("bikesAllowed", t.bikes).toString());
                JSONArray out = new JSONArray();
                for (int i = 0; i < t.times.size(); i++) out.put(time(t, i));
                return Answer.text(json, out.toString());
            }
        }
    }

    static String routeJson(Sample s, Sample.Route r) throws JSONException {
        if (r == null) return null;
        Sample.Agency a = s.agencies.get(r.agencyId);
        return new JSONObject().put("id", "1:" + r.id).put("shortName", r.shortName).put("longName", r.longName)
                .put("type", r.type).put("desc", r.desc).put("url", r.url).put("color", r.color).put("textColor", r.textColor)
                .put("agency", new JSONObject().put("id", "1:" + a.id).put("name", a.name).put("url", a.url)
                        .put("timezone", a.timezone).put("phone", a.phone)).toString();
    }

    static String mode(int type) {
        return switch (type) {
            case 0 -> "TRAM";
            case 2 -> "RAIL";
            case 4 -> "FERRY";
            case 11 -> "TROLLEYBUS";
            default -> "BUS";
        };
    }

    static JSONObject time(Sample.Trip t, int i) throws JSONException {
        Sample.StopTime st = t.times.get(i);
        return new JSONObject().put("stopId", "1:" + st.stopId).put("stopIndex", i).put("stopCount", t.times.size())
                .put("scheduledArrival", st.arr).put("scheduledDeparture", st.dep).put("tripId", "1:" + t.id)
                .put("headsign", st.headsign != null ? st.headsign : t.headsign);
    }

    /** Departures from the stop in [startTime, startTime + timeRange], grouped by pattern (route, direction, stops). */
    static JSONArray stopTimes(Sample s, String stopId, Map<String, String> q) throws JSONException {
        long start = q.containsKey("startTime") ? Long.parseLong(q.get("startTime")) : Instant.now().getEpochSecond();
        long range = q.containsKey("timeRange") ? Long.parseLong(q.get("timeRange")) : 86400;
        int count = q.containsKey("numberOfDepartures") ? Integer.parseInt(q.get("numberOfDepartures")) : 2;
        Map<String, JSONObject> patterns = new LinkedHashMap<>();
        Map<String, List<String>> shapes = new HashMap<>();
        for (Sample.Run r : s.runs(Instant.ofEpochSecond(start), Instant.ofEpochSecond(start + range))) {
            Sample.Trip t = r.trip;
            for (int i = 0; i < t.times.size(); i++) {
                if (!t.times.get(i).stopId.equals(stopId) || r.dep(i) < start || r.dep(i) > start + range) continue;
                StringBuilder stops = new StringBuilder();
                for (Sample.StopTime st : t.times) stops.append(st.stopId).append(' ');
                List<String> known = shapes.computeIfAbsent(t.routeId + ":" + t.direction, k -> new ArrayList<>());
                if (!known.contains(stops.toString())) known.add(stops.toString());
                String id = "1:" + t.routeId + ":" + t.direction + ":" + String.format("%02d", known.indexOf(stops.toString()) + 1);
                JSONObject p = patterns.get(id);
                if (p == null) patterns.put(id, p = new JSONObject().put("pattern", new JSONObject().put("id", id)
                        .put("desc", t.headsign).put("routeId", "1:" + t.routeId)).put("times", new JSONArray()));
                if (p.getJSONArray("times").length() < count) p.getJSONArray("times").put(time(t, i).put("serviceDay", r.day));
            }
        }
        return new JSONArray(patterns.values());
    }

    /** The GraphQL fields the app's queries select, per root field; adjust here when a document changes. */
    static final Map<String, BiFunction<Sample, Map<String, Object>, Object>> ROOTS = Map.of(
            "stop", (s, args) -> stop(s, s.stops.get(Planner.strip(String.valueOf(args.get("id"))))),
            "route", (s, args) -> route(s, s.routes.get(Planner.strip(String.valueOf(args.get("id"))))),
            "trip", (s, args) -> trip(s, s.trips.get(Planner.strip(String.valueOf(args.get("id"))))),
            "stops", (s, args) -> {
                List<Object> out = new ArrayList<>();
                if (args.get("ids") instanceof List<?> ids) {
                    for (Object id : ids) if (s.stops.containsKey(Planner.strip(String.valueOf(id)))) out.add(stop(s, s.stops.get(Planner.strip(String.valueOf(id)))));
                    return out;
                }
                // Any other argument is the name searched for, ignoring case and diacritics.
                String name = args.isEmpty() ? "" : plain(String.valueOf(args.values().iterator().next()));
                for (Sample.Stop x : s.stops.values()) if (plain(x.name).contains(name)) out.add(stop(s, x));
                return out;
            });

    static String plain(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    static Map<String, Object> stop(Sample s, Sample.Stop x) {
        if (x == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("__typename", "Stop");
        m.put("gtfsId", "1:" + x.id);
        m.put("name", x.name);
        m.put("desc", x.desc);
        m.put("code", x.code);
        m.put("lat", x.lat);
        m.put("lon", x.lon);
        m.put("zoneId", x.zone);
        m.put("platformCode", x.platform);
        m.put("vehicleType", x.vehicleType);
        m.put("wheelchairBoarding", x.wheelchair == null || x.wheelchair == 0 ? "NO_INFORMATION" : x.wheelchair == 1 ? "POSSIBLE" : "NOT_POSSIBLE");
        m.put("routes", (Supplier<Object>) () -> {
            List<Object> routes = new ArrayList<>();
            for (Sample.Route r : x.routes) routes.add(route(s, r));
            return routes;
        });
        return m;
    }

    static Map<String, Object> route(Sample s, Sample.Route r) {
        if (r == null) return null;
        Sample.Agency a = s.agencies.get(r.agencyId);
        Map<String, Object> m = new LinkedHashMap<>(), agency = new LinkedHashMap<>();
        agency.put("__typename", "Agency");
        agency.put("gtfsId", "1:" + a.id);
        agency.put("name", a.name);
        agency.put("url", a.url);
        agency.put("timezone", a.timezone);
        agency.put("phone", a.phone);
        m.put("__typename", "Route");
        m.put("gtfsId", "1:" + r.id);
        m.put("shortName", r.shortName);
        m.put("longName", r.longName);
        m.put("desc", r.desc);
        m.put("url", r.url);
        m.put("type", r.type);
        m.put("mode", mode(r.type));
        m.put("color", r.color);
        m.put("textColor", r.textColor);
        m.put("agency", agency);
        return m;
    }

    static Map<String, Object> trip(Sample s, Sample.Trip t) {
        if (t == null) return null;
        String[] pickup = {"SCHEDULED", "NONE", "CALL_AGENCY", "COORDINATE_WITH_DRIVER"};
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("__typename", "Trip");
        m.put("gtfsId", "1:" + t.id);
        m.put("tripHeadsign", t.headsign);
        m.put("tripShortName", t.shortName);
        m.put("directionId", String.valueOf(t.direction));
        m.put("geometry", (Supplier<Object>) () -> {
            List<Object> points = new ArrayList<>();
            if (t.shapeId != null) for (Sample.ShapePoint p : s.shapes.get(t.shapeId)) points.add(List.of(p.lon, p.lat));
            else for (Sample.StopTime st : t.times) points.add(List.of(s.stops.get(st.stopId).lon, s.stops.get(st.stopId).lat));
            return points;
        });
        m.put("stoptimes", (Supplier<Object>) () -> {
            List<Object> times = new ArrayList<>();
            for (Sample.StopTime st : t.times) {
                Map<String, Object> x = new LinkedHashMap<>();
                x.put("__typename", "Stoptime");
                x.put("scheduledArrival", st.arr);
                x.put("scheduledDeparture", st.dep);
                x.put("stopSequence", st.seq);
                x.put("headsign", st.headsign != null ? st.headsign : t.headsign);
                x.put("pickupType", pickup[st.pickup]);
                x.put("dropoffType", pickup[st.dropOff]);
                x.put("stop", stop(s, s.stops.get(st.stopId)));
                times.add(x);
            }
            return times;
        });
        m.put("route", route(s, s.routes.get(t.routeId)));
        return m;
    }

    /** Runs the request's document (POST body or GET parameters) with its variables against ROOTS. */
    static JSONObject graphql(Sample s, String body, Map<String, String> q) throws JSONException {
        JSONObject request = body.isBlank() ? new JSONObject() : new JSONObject(body);
        String document = request.optString("query", q.getOrDefault("query", ""));
        Object vars = request.has("variables") ? request.opt("variables") : q.containsKey("variables") ? new JSONObject(q.get("variables")) : null;
        // Variables sent in the POST body as a JSON string instead of an object end up empty here.
        // A GET request's variables parameter, by contrast, is parsed as JSON above.
        JSONObject variables = vars instanceof JSONObject v ? v : new JSONObject();
        Graph g = new Graph(document);
        JSONObject data = new JSONObject();
        for (Graph.Field f : g.operation()) {
            BiFunction<Sample, Map<String, Object>, Object> root = ROOTS.get(f.name);
            if (root == null)
                return new JSONObject().put("errors", new JSONArray().put(new JSONObject().put("message", "No field " + f.name)));
            Map<String, Object> args = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : f.args.entrySet()) args.put(e.getKey(), value(e.getValue(), variables));
            data.put(f.key(), select(root.apply(s, args), f.selection));
        }
        return new JSONObject().put("data", data);
    }

    static Object value(Object v, JSONObject variables) throws JSONException {
        if (v instanceof Graph.Variable var) v = variables.opt(var.name());
        if (v instanceof JSONArray a) {
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) out.add(a.get(i));
            return out;
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    static Object select(Object v, List<Graph.Field> selection) throws JSONException {
        if (v instanceof Supplier<?> supplier) v = supplier.get();
        if (v == null) return JSONObject.NULL;
        if (v instanceof List<?> list) {
            JSONArray out = new JSONArray();
            for (Object o : list) out.put(select(o, selection));
            return out;
        }
        if (v instanceof Map<?, ?> map && selection != null) {
            JSONObject out = new JSONObject();
            // A selected field that the map lacks comes back as null, where a GraphQL server would
            // reject the whole query as invalid. For lists, the selection is applied to each
            // element.
            for (Graph.Field f : selection) out.put(f.key(), select(((Map<String, Object>) map).get(f.name), f.selection));
            return out;
        }
        return v;
    }

    /** A GraphQL document reduced to what the app's queries use: fields, aliases, arguments and variables. */
    static final class Graph {
        record Variable(String name) {}

        static final class Field {
            String alias, name;
            final Map<String, Object> args = new LinkedHashMap<>();
            List<Field> selection;

            String key() {return alias != null ? alias : name;}
        }

        final List<String> tokens = new ArrayList<>();
        int at;

        Graph(String document) throws JSONException {
            // Commas are dropped, as GraphQL treats them as whitespace, but the dots of "..." are
            // dropped as well. Fragments, inline fragments and directives are not understood, and
            // a document using them is misparsed rather than rejected.
            Matcher m = Pattern.compile("\"(?:\\\\.|[^\"\\\\])*\"|[A-Za-z_][A-Za-z0-9_]*|-?[0-9][0-9.eE+-]*|[{}()\\[\\]:$!=@]").matcher(document);
            while (m.find()) tokens.add(m.group());
        }

        /** The first operation's selection set; its variable definitions are skipped. */
        List<Field> operation() throws JSONException {
            // Only the first operation in the document is run and operationName is never read.
            // GraphQL instead picks the operation by that name when a document holds several.
            int depth = 0;
            while (at < tokens.size() && !(tokens.get(at).equals("{") && depth == 0)) {
                if (tokens.get(at).equals("(")) depth++;
                if (tokens.get(at).equals(")")) depth--;
                at++;
            }
            return selection();
        }

        List<Field> selection() throws JSONException {
            List<Field> fields = new ArrayList<>();
            at++;
            while (!tokens.get(at).equals("}")) {
                Field f = new Field();
                f.name = tokens.get(at++);
                if (tokens.get(at).equals(":")) {
                    f.alias = f.name;
                    f.name = tokens.get(at + 1);
                    at += 2;
                }
                if (tokens.get(at).equals("(")) {
                    at++;
                    while (!tokens.get(at).equals(")")) {
                        String arg = tokens.get(at);
                        // Adding two skips the argument name and its colon. Input-object values in
                        // braces are not parsed, unlike GraphQL, which accepts them as argument
                        // values.
                        at += 2;
                        f.args.put(arg, literal());
                    }
                    at++;
                }
                if (tokens.get(at).equals("{")) f.selection = selection();
                fields.add(f);
            }
            at++;
            return fields;
        }

        Object literal() throws JSONException {
            String t = tokens.get(at++);
            if (t.equals("$")) return new Variable(tokens.get(at++));
            if (t.equals("[")) {
                JSONArray a = new JSONArray();
                while (!tokens.get(at).equals("]")) a.put(literal());
                at++;
                return a;
            }
            // A GraphQL block string in triple quotes is not read as one token, because the
            // pattern first matches the empty string "".
            if (t.startsWith("\"")) return new JSONArray("[" + t + "]").getString(0);
            if (t.equals("true") || t.equals("false")) return Boolean.valueOf(t);
            if (t.equals("null")) return null;
            // Every number becomes a Double, so an Int argument such as first: 5 arrives as 5.0
            // rather than as the integer GraphQL would give. Enum values fall through below as
            // plain strings.
            if (Character.isDigit(t.charAt(t.length() - 1))) return Double.valueOf(t);
            return t;
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            // When a key appears twice, the last value wins. Keys stay case-sensitive, which
            // matters for the WMS parameters read in wms.
            q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    // ---- generated images ----

    static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static byte[] logo() {
        BufferedImage image = new BufferedImage(96, 32, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0x1E88E5));
        g.fillRoundRect(0, 0, 96, 32, 12, 12);
        g.setColor(Color.WHITE);
        g.fillOval(8, 8, 16, 16);
        g.fillRect(32, 14, 56, 4);
        g.dispose();
        return png(image);
    }

    /** The kartes.lv base map: a plain tile, grey for the black-and-white style. */
    static byte[] tile(boolean bw) {
        // Every z/x/y gets the same blank tile; only the black-and-white switch changes its
        // colours, unlike a real map tile, which differs by position.
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(bw ? 0xEEEEEE : 0xF2EFE9));
        g.fillRect(0, 0, 256, 256);
        g.setColor(new Color(bw ? 0xDDDDDD : 0xE0DCD2));
        g.drawRect(0, 0, 255, 255);
        g.dispose();
        return png(image);
    }

    /**
     * The WMS GetMap of maps.example: the osm layer as a plain opaque tile, the transit layer as
     * the sample's shapes in their route colours on a transparent tile (EPSG:3857 bbox in metres).
     */
    static byte[] wms(Sample s, Map<String, String> q) {
        // The OGC WMS standard makes parameter names case-insensitive, but only lowercase width,
        // height, bbox, layers and viewparams are seen here, and uppercase ones fall back to the
        // defaults. Format, crs/srs and styles are ignored: the answer is always PNG, and the bbox
        // is read as EPSG:3857 metres whatever CRS is named.
        int w = Integer.parseInt(q.getOrDefault("width", "256")), h = Integer.parseInt(q.getOrDefault("height", "256"));
        boolean dark = q.getOrDefault("viewparams", "").contains("darkmode:true");
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        if (!q.getOrDefault("layers", "").contains("transit_shapes")) {
            g.setColor(new Color(0xF2EFE9));
            g.fillRect(0, 0, w, h);
        } else {
            String[] box = q.getOrDefault("bbox", "0,0,1,1").split(",");
            double minX = Double.parseDouble(box[0]), minY = Double.parseDouble(box[1]);
            double maxX = Double.parseDouble(box[2]), maxY = Double.parseDouble(box[3]);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setStroke(new BasicStroke(3f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            for (Sample.Trip t : s.trips.values()) {
                if (t.index != 0 || t.shapeId == null) continue;
                Color c = new Color(Integer.parseInt(s.routes.get(t.routeId).color, 16));
                g.setColor(dark ? c.brighter() : c);
                Path2D line = new Path2D.Double();
                for (Sample.ShapePoint p : s.shapes.get(t.shapeId)) {
                    double x = Math.toRadians(p.lon) * 6378137.0;
                    double y = 6378137.0 * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(p.lat) / 2));
                    double px = (x - minX) / (maxX - minX) * w, py = (maxY - y) / (maxY - minY) * h;
                    if (line.getCurrentPoint() == null) line.moveTo(px, py);
                    else line.lineTo(px, py);
                }
                g.draw(line);
            }
        }
        g.dispose();
        return png(image);
    }
}
