// Stand-in for the realtime side of the app's servers: stubs/server/live-state.txt (delays, cancelled
// trips, a skipped stop, usual delays, alerts and the fleet) resolved against the sample's trips for
// the current time, and the answers built from it: the GTFS-rt feed, the live and historical trip
// files, vehicles.txt, canceled.txt and Tallinn's SIRI departures.
package server;

import com.google.transit.realtime.GtfsRealtime.Alert;
import com.google.transit.realtime.GtfsRealtime.EntitySelector;
import com.google.transit.realtime.GtfsRealtime.FeedEntity;
import com.google.transit.realtime.GtfsRealtime.FeedHeader;
import com.google.transit.realtime.GtfsRealtime.FeedMessage;
import com.google.transit.realtime.GtfsRealtime.TimeRange;
import com.google.transit.realtime.GtfsRealtime.TranslatedString;
import com.google.transit.realtime.GtfsRealtime.TripDescriptor;
import com.google.transit.realtime.GtfsRealtime.TripUpdate;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;

public final class Live {
    public final Sample sample;
    public final long now;
    /** The input's lines, split on '|'. */
    public final List<String[]> rules = new ArrayList<>();

    public Live(Sample sample, Instant now) {
        this.sample = sample;
        this.now = now.getEpochSecond();
        try {
            for (String line : Files.readAllLines(Sample.home().resolve("live-state.txt"), StandardCharsets.UTF_8))
                if (!line.isBlank() && !line.startsWith("#")) rules.add(line.split("\\|", -1));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Live now() {return new Live(Sample.get(), Instant.now());}

    /** The value of the first rule of that kind for the trip's route and direction, or null. */
    private String[] rule(String kind, Sample.Trip t) {
        for (String[] r : rules)
            if (r[0].equals(kind) && r[1].equals(t.routeId) && String.valueOf(t.direction).equals(r[2])) return r;
        return null;
    }

    public int delay(Sample.Trip t) {
        String[] r = rule("delay", t);
        return r == null ? 0 : Integer.parseInt(r[3]);
    }

    public boolean cancelled(Sample.Trip t) {
        String[] r = rule("cancel", t);
        return r != null && t.index % Integer.parseInt(r[3]) == 0;
    }

    /** The stop_sequence the trip leaves out, or -1. */
    public int skipped(Sample.Trip t) {
        String[] r = rule("skip", t);
        return r != null && t.index % Integer.parseInt(r[3]) == 0 ? Integer.parseInt(r[4]) : -1;
    }

    /** The usual (historical) delay at the i-th stop, growing to the rule's value at the last stop, or null. */
    public Integer usual(Sample.Trip t, int i) {
        String[] r = rule("usual", t);
        return r == null ? null : Integer.parseInt(r[3]) * i / (t.times.size() - 1);
    }

    /** The vehicle ({number, model, low floor}) that runs the trip, or null when the route has no fleet. */
    public String[] vehicle(Sample.Trip t) {
        List<String[]> fleet = new ArrayList<>();
        for (String[] r : rules) if (r[0].equals("vehicle") && r[1].equals(t.routeId)) fleet.add(Arrays.copyOfRange(r, 2, 5));
        return fleet.isEmpty() ? null : fleet.get(t.index % fleet.size());
    }

    /** Trips under way with a vehicle: from ten minutes before the start until two minutes after the late arrival. */
    public List<Sample.Run> running() {
        List<Sample.Run> out = new ArrayList<>();
        for (Sample.Run r : sample.runs(Instant.ofEpochSecond(now - 7200), Instant.ofEpochSecond(now + 600)))
            if (!cancelled(r.trip) && vehicle(r.trip) != null && r.start() - 600 <= now && now <= r.end() + delay(r.trip) + 120)
                out.add(r);
        return out;
    }

    public Sample.Run runningTrip(String tripId) {
        for (Sample.Run r : running()) if (r.trip.id.equals(tripId)) return r;
        return null;
    }

    /** trips/trips.txt: one line with the trips that have a live file. */
    public String liveTrips() {
        StringJoiner j = new StringJoiner(",", "", "\n");
        for (Sample.Run r : running()) j.add(r.trip.id);
        return j.toString();
    }

    /** trips/<trip>.txt: a header, then "seq,stop,arrival,departure" with packed times, then "-". */
    public String liveTrip(String tripId) {
        Sample.Run r = runningTrip(tripId);
        if (r == null) return null;
        Sample.Trip t = r.trip;
        int delay = delay(t);
        String[] v = vehicle(t);
        StringBuilder b = new StringBuilder();
        b.append(t.id).append(',').append(t.routeId).append(',').append(typeWord(sample.routes.get(t.routeId).type))
                .append(',').append(v[2]).append(',').append(delay).append(",vehicle_").append(v[0]).append('\n');
        for (int i = 0; i < t.times.size(); i++) {
            Sample.StopTime st = t.times.get(i);
            b.append(st.seq).append(',').append(st.stopId).append(',')
                    .append(i == 0 ? "None" : Sample.packed(st.arr + delay)).append(',')
                    .append(i == t.times.size() - 1 ? "None" : Sample.packed(st.dep + delay)).append('\n');
        }
        return b.append("-\n").toString();
    }

    /** trips/historical/trips.txt: today's trips that have usual delays. */
    public String historicalTrips() {
        StringJoiner j = new StringJoiner(",", "", "\n");
        for (Sample.Trip t : sample.trips.values())
            if (sample.runs(t.serviceId, sample.today) && usual(t, 0) != null) j.add(t.id);
        return j.toString();
    }

    /** trips/historical/<trip>.txt: "seq,usual delay" lines, then "-". */
    public String historicalTrip(String tripId) {
        Sample.Trip t = sample.trips.get(tripId);
        if (t == null || usual(t, 0) == null) return null;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < t.times.size(); i++) b.append(t.times.get(i).seq).append(',').append(usual(t, i)).append('\n');
        return b.append("-\n").toString();
    }

    /** canceled.txt: "yyyyMMdd:trip,trip" for yesterday's, today's and tomorrow's service days. */
    public String cancelledTrips() {
        StringBuilder b = new StringBuilder();
        for (LocalDate d = sample.today.minusDays(1); !d.isAfter(sample.today.plusDays(1)); d = d.plusDays(1)) {
            StringJoiner j = new StringJoiner(",");
            for (Sample.Trip t : sample.trips.values()) if (cancelled(t) && sample.runs(t.serviceId, d)) j.add(t.id);
            if (j.length() > 0) b.append(d.format(Sample.YMD)).append(':').append(j).append('\n');
        }
        return b.toString();
    }

    /**
     * vehicles.txt: id_model, trip, route, type, direction, lat, lon, heading, km/h, flags, trip name
     * (the last three empty for "bare" trips); each vehicle placed on its trip's stops at the current
     * time less its delay.
     */
    public String vehicles() {
        StringBuilder b = new StringBuilder();
        for (Sample.Run r : running()) {
            Sample.Trip t = r.trip;
            String[] v = vehicle(t);
            long at = now - delay(t);
            int i = 0;
            while (i < t.times.size() - 1 && r.arr(i + 1) <= at) i++;
            Sample.Stop last = sample.stops.get(t.times.get(i).stopId);
            Sample.Stop next = sample.stops.get(t.times.get(Math.min(i + 1, t.times.size() - 1)).stopId);
            double fraction = 0, speed = 0;
            if (i < t.times.size() - 1 && at > r.dep(i)) {
                fraction = (double) (at - r.dep(i)) / (r.arr(i + 1) - r.dep(i));
                speed = Sample.meters(last.lat, last.lon, next.lat, next.lon) / (r.arr(i + 1) - r.dep(i)) * 3.6;
            }
            double lat = last.lat + (next.lat - last.lat) * fraction, lon = last.lon + (next.lon - last.lon) * fraction;
            double y = Math.sin(Math.toRadians(next.lon - last.lon)) * Math.cos(Math.toRadians(next.lat));
            double x = Math.cos(Math.toRadians(last.lat)) * Math.sin(Math.toRadians(next.lat))
                    - Math.sin(Math.toRadians(last.lat)) * Math.cos(Math.toRadians(next.lat)) * Math.cos(Math.toRadians(next.lon - last.lon));
            double heading = (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
            boolean bare = rule("bare", t) != null;
            b.append(String.format(java.util.Locale.ROOT, "%s_%s,%s,%s,%s,%d,%.6f,%.6f,%.1f,%s,%s,%s\n", v[0], v[1], t.id,
                    t.routeId, typeWord(sample.routes.get(t.routeId).type), t.direction, lat, lon, heading,
                    bare ? "" : Math.round(speed), bare ? "" : v[2].equals("1") ? "lowfloor" : "None", bare ? "" : t.headsign));
        }
        return b.toString();
    }

    /** Tallinn's siri-stop-departures.php: a header, then type, route, expected and scheduled seconds of day, ... */
    public String siri(String siriId) {
        Sample.Stop stop = null;
        for (Sample.Stop s : sample.stops.values()) if (siriId.equals(s.siri)) stop = s;
        if (stop == null) return null;
        StringBuilder b = new StringBuilder("stop,").append(siriId).append('\n');
        for (Sample.Run r : sample.runs(Instant.ofEpochSecond(now - 600), Instant.ofEpochSecond(now + 7200))) {
            Sample.Trip t = r.trip;
            Sample.Route route = sample.routes.get(t.routeId);
            String type = route.type == 0 ? "tram" : route.type == 3 ? "bus" : route.type == 11 ? "trol" : null;
            if (type == null || cancelled(t)) continue;
            for (int i = 0; i < t.times.size() - 1; i++) {
                Sample.StopTime st = t.times.get(i);
                if (!st.stopId.equals(stop.id) || st.seq == skipped(t) || r.dep(i) < now - 600 || r.dep(i) > now + 7200) continue;
                String[] v = vehicle(t);
                boolean low = v != null ? v[2].equals("1") : Integer.valueOf(1).equals(t.wheelchair);
                int expected = st.dep + delay(t);
                b.append(type).append(',').append(route.shortName).append(',').append(expected % 86400).append(',')
                        .append(st.dep % 86400).append(',').append(t.headsign).append(',')
                        .append(r.dep(i) + delay(t) - now).append(',').append(low ? "Z" : "").append('\n');
            }
        }
        return b.toString();
    }

    /** The GTFS-rt feed: the alerts, and the cancellations and skipped stops of trips from two hours ago to twelve ahead. */
    public FeedMessage feed() {
        FeedMessage.Builder m = FeedMessage.newBuilder().setHeader(FeedHeader.newBuilder().setGtfsRealtimeVersion("2.0")
                .setIncrementality(FeedHeader.Incrementality.FULL_DATASET).setTimestamp(now));
        int n = 0;
        for (String[] r : rules) {
            if (!r[0].equals("alert")) continue;
            EntitySelector.Builder selector = EntitySelector.newBuilder();
            switch (r[1]) {
                case "route" -> selector.setRouteId(r[2]);
                case "stop" -> selector.setStopId(r[2]);
                default -> selector.setAgencyId(r[2]);
            }
            TranslatedString.Builder header = TranslatedString.newBuilder(), text = TranslatedString.newBuilder();
            for (int i = 7; i + 2 < r.length; i += 3) {
                header.addTranslation(TranslatedString.Translation.newBuilder().setLanguage(r[i]).setText(r[i + 1]));
                text.addTranslation(TranslatedString.Translation.newBuilder().setLanguage(r[i]).setText(r[i + 2]));
            }
            m.addEntity(FeedEntity.newBuilder().setId("alert-" + ++n).setAlert(Alert.newBuilder()
                    .addActivePeriod(TimeRange.newBuilder()
                            .setStart(Sample.serviceDay(sample.today.plusDays(Integer.parseInt(r[3]))))
                            .setEnd(Sample.serviceDay(sample.today.plusDays(Integer.parseInt(r[4]) + 1))))
                    .addInformedEntity(selector).setCause(Alert.Cause.valueOf(r[5])).setEffect(Alert.Effect.valueOf(r[6]))
                    .setHeaderText(header).setDescriptionText(text)));
        }
        for (Sample.Run r : sample.runs(Instant.ofEpochSecond(now - 7200), Instant.ofEpochSecond(now + 43200))) {
            Sample.Trip t = r.trip;
            int skipped = skipped(t);
            if (!cancelled(t) && skipped < 0) continue;
            TripDescriptor.Builder trip = TripDescriptor.newBuilder().setTripId(t.id).setRouteId(t.routeId)
                    .setDirectionId(t.direction).setStartDate(r.date.format(Sample.YMD))
                    .setStartTime(String.format("%02d:%02d:%02d", t.first().dep / 3600, t.first().dep / 60 % 60, t.first().dep % 60))
                    .setScheduleRelationship(cancelled(t) ? TripDescriptor.ScheduleRelationship.CANCELED
                            : TripDescriptor.ScheduleRelationship.SCHEDULED);
            TripUpdate.Builder update = TripUpdate.newBuilder().setTrip(trip).setTimestamp(now);
            for (Sample.StopTime st : t.times)
                if (st.seq == skipped)
                    update.addStopTimeUpdate(TripUpdate.StopTimeUpdate.newBuilder().setStopSequence(st.seq).setStopId(st.stopId)
                            .setScheduleRelationship(TripUpdate.StopTimeUpdate.ScheduleRelationship.SKIPPED));
            m.addEntity(FeedEntity.newBuilder().setId(t.id + "-" + r.date.format(Sample.YMD)).setTripUpdate(update));
        }
        return m.build();
    }

    /** The vehicle type words of vehicles.txt and the trip files. */
    public static String typeWord(int routeType) {
        return switch (routeType) {
            case 0 -> "Tram";
            case 2 -> "Train";
            case 3 -> "Bus";
            case 11 -> "Trol";
            default -> "Ferry";
        };
    }
}
