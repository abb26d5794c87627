// Stand-in for OTP's plan endpoint: itineraries between two points from the sample's trips, each a
// walk, one ride or two rides with a walk or wait between them, and a walk, in the JSON that
// TransitStops.parseItinerary reads. Walks are straight lines made a quarter longer for the streets.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Planner {
    /**
     * No query key changes MAX_WALK, because the constructor never reads maxWalkDistance, which
     * OTP honours as the walking limit; every search here caps each walk to or from a stop at 1500
     * metres.
     */
    static final double MAX_WALK = 1500, MAX_TRANSFER_WALK = 400, STREET_FACTOR = 1.25;
    /** The longest span searched for departures, in seconds. */
    static final long WINDOW = 4 * 3600;
    static final Map<String, Integer> MODES = Map.of("TRAM", 0, "RAIL", 2, "BUS", 3, "FERRY", 4, "TROLLEYBUS", 11);

    final Sample sample;
    final Live live;
    final boolean realtime, arriveBy;
    final double fromLat, fromLon, toLat, toLon, walkSpeed;
    final int minTransfer, maxTransfers, wanted;
    final Set<Integer> modes = new HashSet<>();
    final Set<String> banned = new HashSet<>(), allowed = new HashSet<>();
    final long time;

    /** One ride: a trip on a service day from the i-th to the j-th of its stops. */
    record Ride(Sample.Run run, int i, int j) {}

    /** When a stop is reached in a round, and by which ride (null on foot). */
    record Step(long time, Ride ride) {}

    public Planner(Map<String, String> q) {
        sample = Sample.get();
        live = new Live(sample, Instant.now());
        double[] from = place(q.get("fromPlace")), to = place(q.get("toPlace"));
        fromLat = from[0]; fromLon = from[1]; toLat = to[0]; toLon = to[1];
        realtime = !"true".equalsIgnoreCase(q.get("ignoreRealtimeUpdates"));
        arriveBy = "true".equalsIgnoreCase(q.get("arriveBy"));
        walkSpeed = q.containsKey("walkSpeed") ? Double.parseDouble(q.get("walkSpeed")) : 1.33;
        minTransfer = q.containsKey("minTransferTime") ? (int) Double.parseDouble(q.get("minTransferTime")) : 0;
        maxTransfers = q.containsKey("maxTransfers") ? Integer.parseInt(q.get("maxTransfers")) : 2;
        wanted = Math.min(q.containsKey("numItineraries") ? Integer.parseInt(q.get("numItineraries")) : 3, 8);
        for (String m : q.getOrDefault("mode", "TRANSIT,WALK").split(","))
            if (m.equals("TRANSIT")) modes.addAll(MODES.values());
            else if (MODES.containsKey(m)) modes.add(MODES.get(m));
        for (String a : q.getOrDefault("bannedAgencies", "").split(",")) if (!a.isEmpty()) banned.add(strip(a));
        for (String a : q.getOrDefault("whiteListedAgencies", "").split(",")) if (!a.isEmpty()) allowed.add(strip(a));
        LocalDate date = q.containsKey("date") ? LocalDate.parse(q.get("date").replace('/', '-')) : LocalDate.now(Sample.ZONE);
        LocalTime clock = q.containsKey("time") ? LocalTime.parse(q.get("time"), DateTimeFormatter.ofPattern("H:mm")) : LocalTime.now(Sample.ZONE);
        time = date.atTime(clock).atZone(Sample.ZONE).toEpochSecond();
    }

    static String strip(String id) {return id.substring(id.indexOf(':') + 1);}

    static double[] place(String p) {
        String[] ll = p.substring(p.indexOf("::") < 0 ? 0 : p.indexOf("::") + 2).split(",");
        return new double[]{Double.parseDouble(ll[0]), Double.parseDouble(ll[1])};
    }

    double walk(double lat1, double lon1, double lat2, double lon2) {
        return Sample.meters(lat1, lon1, lat2, lon2) * STREET_FACTOR;
    }

    long walkTime(double meters) {return Math.round(meters / walkSpeed);}

    public JSONObject plan() throws JSONException {
        List<Sample.Run> runs = new ArrayList<>();
        long from = arriveBy ? time - WINDOW : time;
        for (Sample.Run r : sample.runs(Instant.ofEpochSecond(from), Instant.ofEpochSecond(from + WINDOW + 3 * 3600))) {
            Sample.Route route = sample.routes.get(r.trip.routeId);
            if (modes.contains(route.type) && !banned.contains(route.agencyId)
                    && (allowed.isEmpty() || allowed.contains(route.agencyId)) && !(realtime && live.cancelled(r.trip)))
                runs.add(r);
        }
        List<List<Ride>> found = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (long t = from; t <= from + WINDOW && (arriveBy || found.size() < wanted); ) {
            List<Ride> best = search(runs, t);
            if (best == null) break;
            if (arriveBy && arrival(best) > time) break;
            StringBuilder key = new StringBuilder();
            for (Ride r : best) key.append(r.run.trip.id).append(r.run.date).append(r.i).append(r.j).append(' ');
            if (seen.add(key.toString())) found.add(best);
            t = start(best) + 60;
        }
        if (arriveBy) {
            // The latest departures that still arrive in time.
            found.sort((a, b) -> Long.compare(start(b), start(a)));
            if (found.size() > wanted) found = found.subList(0, wanted);
        }
        JSONArray itineraries = new JSONArray();
        double direct = walk(fromLat, fromLon, toLat, toLon);
        // Left out: rides slower than walking there, and rides that another leaves no earlier than
        // and arrives no later than, with no more changes.
        List<List<Ride>> kept = new ArrayList<>();
        for (List<Ride> x : found) {
            boolean dominated = direct <= MAX_WALK && arrival(x) - start(x) >= walkTime(direct);
            for (List<Ride> y : found)
                if (y != x && start(y) >= start(x) && arrival(y) <= arrival(x) && y.size() <= x.size() && (start(y) != start(x)
                        || arrival(y) != arrival(x) || y.size() != x.size() || found.indexOf(y) < found.indexOf(x)))
                    dominated = true;
            if (!dominated) kept.add(x);
        }
        found = kept;
        if (direct <= MAX_WALK) {
            long start = arriveBy ? time - walkTime(direct) : time;
            itineraries.put(itinerary(new JSONArray().put(walkLeg(start, fromLat, fromLon, "Origin", null, toLat, toLon, "Destination", null)), 0));
        }
        for (List<Ride> rides : found) itineraries.put(itinerary(rides));
        // Only arriveBy is echoed under requestParameters, whereas OTP echoes every query
        // parameter there; and when no itinerary is found this still answers with a plan whose
        // itineraries list is empty, where OTP answers with an error object instead.
        return new JSONObject()
                .put("requestParameters", new JSONObject().put("arriveBy", String.valueOf(arriveBy)))
                .put("plan", new JSONObject().put("date", time * 1000)
                        .put("from", new JSONObject().put("name", "Origin").put("lat", fromLat).put("lon", fromLon))
                        .put("to", new JSONObject().put("name", "Destination").put("lat", toLat).put("lon", toLon))
                        .put("itineraries", itineraries));
    }

    long arrival(List<Ride> rides) {
        Ride last = rides.get(rides.size() - 1);
        Sample.Stop s = sample.stops.get(last.run.trip.times.get(last.j).stopId);
        return last.run.arr(last.j) + walkTime(walk(s.lat, s.lon, toLat, toLon));
    }

    /** When the walk to the first ride starts. */
    long start(List<Ride> rides) {
        Sample.Stop s = stop(rides.get(0));
        return rides.get(0).run.dep(rides.get(0).i) - walkTime(walk(fromLat, fromLon, s.lat, s.lon));
    }

    Sample.Stop stop(Ride r) {return sample.stops.get(r.run.trip.times.get(r.i).stopId);}

    /** Earliest arrival leaving at t: one ride, or two when that arrives sooner. Null when nothing reaches. */
    List<Ride> search(List<Sample.Run> runs, long t) {
        Map<String, Step> reach = new HashMap<>();
        for (Sample.Stop s : sample.stops.values()) {
            double d = walk(fromLat, fromLon, s.lat, s.lon);
            if (d <= MAX_WALK) reach.put(s.id, new Step(t + walkTime(d), null));
        }
        Map<String, Step> first = ride(runs, reach);
        List<Ride> one = best(first, null);
        // Only zero is told apart here: any maxTransfers of one or more allows exactly one change
        // and no more, whereas OTP lets an itinerary take up to maxTransfers changes.
        if (maxTransfers < 1) return one;
        Map<String, Step> change = new HashMap<>();
        for (Map.Entry<String, Step> e : first.entrySet()) {
            Sample.Stop a = sample.stops.get(e.getKey());
            for (Sample.Stop b : sample.stops.values()) {
                double d = a == b ? 0 : walk(a.lat, a.lon, b.lat, b.lon);
                if (d > MAX_TRANSFER_WALK) continue;
                long at = e.getValue().time + Math.max(minTransfer, walkTime(d));
                if (!change.containsKey(b.id) || at < change.get(b.id).time) change.put(b.id, new Step(at, null));
            }
        }
        List<Ride> two = best(ride(runs, change), first);
        if (one == null || two != null && arrival(two) < arrival(one)) return two;
        return one;
    }

    /** One round: every trip boarded where a stop is reached in time, giving the arrival at each later stop. */
    Map<String, Step> ride(List<Sample.Run> runs, Map<String, Step> reach) {
        Map<String, Step> out = new HashMap<>();
        for (Sample.Run r : runs) {
            List<Sample.StopTime> times = r.trip.times;
            int skipped = realtime ? live.skipped(r.trip) : -1, boarded = -1;
            for (int i = 0; i < times.size(); i++) {
                Sample.StopTime st = times.get(i);
                if (st.seq == skipped) continue;
                if (boarded >= 0 && st.dropOff != 1 && (!out.containsKey(st.stopId) || r.arr(i) < out.get(st.stopId).time))
                    out.put(st.stopId, new Step(r.arr(i), new Ride(r, boarded, i)));
                Step at = reach.get(st.stopId);
                if (boarded < 0 && st.pickup != 1 && i < times.size() - 1 && at != null && at.time <= r.dep(i)) boarded = i;
            }
        }
        return out;
    }

    /** The rides to the best stop to walk to the destination from; the first round's steps lead back through a change. */
    List<Ride> best(Map<String, Step> round, Map<String, Step> previous) {
        String bestStop = null;
        long bestTime = Long.MAX_VALUE;
        for (Map.Entry<String, Step> e : round.entrySet()) {
            Sample.Stop s = sample.stops.get(e.getKey());
            double d = walk(s.lat, s.lon, toLat, toLon);
            if (d <= MAX_WALK && e.getValue().time + walkTime(d) < bestTime) {
                bestTime = e.getValue().time + walkTime(d);
                bestStop = s.id;
            }
        }
        if (bestStop == null) return null;
        Ride last = round.get(bestStop).ride;
        if (previous == null) return List.of(last);
        // The boarding stop of the second ride was reached by walking from where the first ride ended.
        String boardedAt = last.run.trip.times.get(last.i).stopId;
        return List.of(previous.get(changeFrom(boardedAt, previous, last)).ride, last);
    }

    private String changeFrom(String boardedAt, Map<String, Step> previous, Ride second) {
        String bestStop = null;
        long bestTime = Long.MAX_VALUE;
        for (Map.Entry<String, Step> e : previous.entrySet()) {
            Sample.Stop a = sample.stops.get(e.getKey()), b = sample.stops.get(boardedAt);
            double d = a == b ? 0 : walk(a.lat, a.lon, b.lat, b.lon);
            long at = e.getValue().time + Math.max(minTransfer, walkTime(d));
            if (d <= MAX_TRANSFER_WALK && at <= second.run.dep(second.i) && e.getValue().time < bestTime) {
                bestTime = e.getValue().time;
                bestStop = a.id;
            }
        }
        return bestStop;
    }

    JSONObject itinerary(List<Ride> rides) throws JSONException {
        JSONArray legs = new JSONArray();
        Ride first = rides.get(0), last = rides.get(rides.size() - 1);
        Sample.Stop a = stop(first);
        long walkStart = first.run.dep(first.i) - walkTime(walk(fromLat, fromLon, a.lat, a.lon));
        legs.put(walkLeg(walkStart, fromLat, fromLon, "Origin", null, a.lat, a.lon, a.name, a));
        for (int k = 0; k < rides.size(); k++) {
            Ride r = rides.get(k);
            legs.put(transitLeg(r));
            Sample.Stop end = sample.stops.get(r.run.trip.times.get(r.j).stopId);
            if (k + 1 < rides.size()) {
                Sample.Stop next = stop(rides.get(k + 1));
                if (next != end)
                    legs.put(walkLeg(r.run.arr(r.j), end.lat, end.lon, end.name, end, next.lat, next.lon, next.name, next));
            } else legs.put(walkLeg(r.run.arr(r.j), end.lat, end.lon, end.name, end, toLat, toLon, "Destination", null));
        }
        return itinerary(legs, rides.size() - 1);
    }

    JSONObject itinerary(JSONArray legs, int transfers) throws JSONException {
        long walkTime = 0, transitTime = 0, walkDistance = 0;
        for (int i = 0; i < legs.length(); i++) {
            JSONObject leg = legs.getJSONObject(i);
            long d = (leg.getLong("endTime") - leg.getLong("startTime")) / 1000;
            if (leg.getBoolean("transitLeg")) transitTime += d;
            else {
                walkTime += d;
                walkDistance += Math.round(leg.getDouble("distance"));
            }
        }
        long start = legs.getJSONObject(0).getLong("startTime"), end = legs.getJSONObject(legs.length() - 1).getLong("endTime");
        long duration = (end - start) / 1000;
        return new JSONObject().put("duration", duration).put("startTime", start).put("endTime", end)
                .put("walkTime", walkTime).put("transitTime", transitTime).put("waitingTime", duration - walkTime - transitTime)
                .put("walkDistance", walkDistance).put("transfers", transfers).put("legs", legs);
    }

    JSONObject walkLeg(long start, double lat1, double lon1, String fromName, Sample.Stop fromStop,
                       double lat2, double lon2, String toName, Sample.Stop toStop) throws JSONException {
        double d = walk(lat1, lon1, lat2, lon2);
        long end = start + walkTime(d);
        String[] compass = {"NORTH", "NORTHEAST", "EAST", "SOUTHEAST", "SOUTH", "SOUTHWEST", "WEST", "NORTHWEST"};
        double bearing = Math.toDegrees(Math.atan2((lon2 - lon1) * Math.cos(Math.toRadians(lat1)), lat2 - lat1));
        // A walk leg gets a single DEPART step along a straight line, named after the stop's road
        // or else marked bogusName, whereas OTP gives one step for each street it follows, each
        // with its own turn.
        JSONObject step = new JSONObject().put("distance", d).put("relativeDirection", "DEPART")
                .put("absoluteDirection", compass[(int) Math.round((bearing + 360) % 360 / 45) % 8])
                .put("stayOn", false).put("lat", lat1).put("lon", lon1);
        String street = fromStop != null ? fromStop.road : toStop != null ? toStop.road : null;
        if (street != null) step.put("streetName", street);
        step.put("bogusName", street == null);
        return new JSONObject().put("startTime", start * 1000).put("endTime", end * 1000).put("duration", end - start)
                .put("distance", d).put("mode", "WALK").put("transitLeg", false)
                .put("from", place(fromName, fromStop, lat1, lon1, -1)).put("to", place(toName, toStop, lat2, lon2, -1))
                .put("legGeometry", geometry(List.of(new double[]{lat1, lon1}, new double[]{lat2, lon2})))
                .put("steps", new JSONArray().put(step));
    }

    JSONObject transitLeg(Ride r) throws JSONException {
        Sample.Trip t = r.run.trip;
        Sample.Route route = sample.routes.get(t.routeId);
        Sample.Agency agency = sample.agencies.get(route.agencyId);
        Sample.StopTime a = t.times.get(r.i), b = t.times.get(r.j);
        Sample.Stop from = sample.stops.get(a.stopId), to = sample.stops.get(b.stopId);
        Sample.Run running = live.runningTrip(t.id);
        boolean realTime = realtime && running != null && running.date.equals(r.run.date);
        // Both delays are the trip's one live delay, the same at every stop, whereas OTP reports
        // each from the realtime update at the leg's own boarding and alighting stop.
        int delay = realTime ? live.delay(t) : 0;
        List<double[]> points = new ArrayList<>();
        List<Sample.ShapePoint> shape = t.shapeId == null ? null : sample.shapes.get(t.shapeId);
        if (shape == null) for (int k = r.i; k <= r.j; k++) {
            Sample.Stop s = sample.stops.get(t.times.get(k).stopId);
            points.add(new double[]{s.lat, s.lon});
        } else {
            int p = nearest(shape, from, 0), q = nearest(shape, to, p);
            for (int k = p; k <= q; k++) points.add(new double[]{shape.get(k).lat, shape.get(k).lon});
        }
        JSONObject leg = new JSONObject().put("startTime", r.run.dep(r.i) * 1000).put("endTime", r.run.arr(r.j) * 1000)
                .put("duration", r.run.arr(r.j) - r.run.dep(r.i)).put("distance", b.dist - a.dist)
                .put("mode", MODES.entrySet().stream().filter(e -> e.getValue() == route.type).findFirst().get().getKey())
                .put("transitLeg", true).put("realTime", realTime).put("departureDelay", delay).put("arrivalDelay", delay)
                .put("routeId", "1:" + route.id).put("routeType", route.type)
                .put("routeColor", route.color).put("routeTextColor", route.textColor)
                .put("routeLongName", route.longName).put("agencyId", "1:" + agency.id).put("agencyName", agency.name)
                .put("agencyUrl", agency.url).put("tripId", "1:" + t.id)
                .put("serviceDate", r.run.date.toString()).put("headsign", a.headsign != null ? a.headsign : t.headsign)
                .put("from", place(from.name, from, from.lat, from.lon, r.i).put("departure", r.run.dep(r.i) * 1000))
                .put("to", place(to.name, to, to.lat, to.lon, r.j).put("arrival", r.run.arr(r.j) * 1000))
                .put("legGeometry", geometry(points));
        if (route.shortName != null) leg.put("routeShortName", route.shortName);
        if (t.shortName != null) leg.put("tripShortName", t.shortName);
        return leg;
    }

    static int nearest(List<Sample.ShapePoint> shape, Sample.Stop s, int from) {
        int best = from;
        for (int k = from; k < shape.size(); k++)
            if (Sample.meters(shape.get(k).lat, shape.get(k).lon, s.lat, s.lon)
                    < Sample.meters(shape.get(best).lat, shape.get(best).lon, s.lat, s.lon)) best = k;
        return best;
    }

    static JSONObject place(String name, Sample.Stop stop, double lat, double lon, int index) throws JSONException {
        JSONObject p = new JSONObject().put("name", name).put("lat", lat).put("lon", lon);
        if (stop != null) p.put("stopId", "1:" + stop.id).put("stopCode", stop.code);
        if (index >= 0) p.put("stopIndex", index).put("vertexType", "TRANSIT");
        return p;
    }

    /** The leg's line as an encoded polyline (1e-5 degrees, deltas, five bits per character). */
    static JSONObject geometry(List<double[]> points) throws JSONException {
        StringBuilder b = new StringBuilder();
        long lat0 = 0, lon0 = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lon = Math.round(p[1] * 1e5);
            for (long v : new long[]{lat - lat0, lon - lon0}) {
                v = v < 0 ? ~(v << 1) : v << 1;
                for (; v >= 0x20; v >>= 5) b.append((char) ((0x20 | (v & 0x1f)) + 63));
                b.append((char) (v + 63));
            }
            lat0 = lat;
            lon0 = lon;
        }
        return new JSONObject().put("points", b.toString()).put("length", points.size());
    }
}
