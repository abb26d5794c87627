/*
 * Gathers static helpers for a transit app. It keeps a local merged-stops JSON file fresh and uses
 * it to widen a stop id into its merged group, then checks ids against either the local GTFS
 * database or the online API, depending on GtfsDatabases.onlineMode. buildStopInfo ties these
 * together through findMergedStops, removeUnavailableStops and pickStopName to fill a
 * StopSearchResult with departure ids, a headsign and sorted routes. parseItineraries and
 * parseItinerary turn trip-planner JSON into RouteSegment objects and price transit legs from
 * local fare tables when the online preference is off. A realtime GTFS feed is cached in two
 * static fields shared by all callers, and the remaining helpers parse compact times, describe
 * pickup rules, build external links and apply the chosen map style.
 */
package lv.dravobex.pieturas;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.e_2;

import com.google.android.gms.maps.model.LatLng;
import com.google.transit.realtime.GtfsRealtime;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TransitStops {
    /**
     * Epoch milliseconds of the last successful realtime fetch. Together with cachedFeed it forms
     * the 10-second cache in fetchRealtimeFeed, and being static it is shared across the whole
     * process.
     */
    public static Long lastRealtimeFetch = 0L;
    public static GtfsRealtime.FeedMessage cachedFeed = null;

    /**
     * Streams source through a GZIP decoder into target in 1 KB chunks, replacing whatever target
     * held. Both streams are closed in finally, and any IOException still reaches the caller. A
     * source that isn't GZIP throws from the GZIPInputStream constructor, before target is opened.
     */
    public static void decompressGzip(File source, File target) throws IOException {
        GZIPInputStream gis = null;
        FileOutputStream fos = null;
        try {
            gis = new GZIPInputStream(new FileInputStream(source));
            fos = new FileOutputStream(target);

            byte[] buffer = new byte[1024];
            int len;
            while ((len = gis.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
        } finally {
            if (gis != null) {
                gis.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * Copies the merged-stops JSON into the files directory and stamps lastMergedUpdate in the
     * GTFSdata preferences. Every failure is caught and printed, so the stamp is written only
     * after the copy and rename have run. A failed attempt leaves the old file and time in place,
     * and findMergedStops tries again on its next call.
     */
    public static void downloadMergedStops(Context context) {
        try {
            System.out.println("Downloading merged stops file");
            File file = new File(context.getFilesDir(), "merged.json");
            URLConnection connection;
            // This connection only applies the one-second connect timeout. The bytes are read from
            // a second stream opened on the same URL below, which uses default timeouts.
            connection = (HttpURLConnection) new URL("https://transit-data.example/pieturas/dati/merged.json").openConnection();
            connection.setConnectTimeout(1000);
            connection.connect();
            DataInputStream stream;
            DataOutputStream fos;
            // Written beside the file and renamed over it, so a reader never sees it half-written.
            File part = File.createTempFile("merged", ".part", context.getFilesDir());
            stream = new DataInputStream(new URL("https://transit-data.example/pieturas/dati/merged.json").openStream());
            fos = new DataOutputStream(new FileOutputStream(part));
            byte[] buffer;
            buffer = new byte[1024];
            int count;
            while ((count = stream.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
            fos.close();
            stream.close();
            part.renameTo(file);
            // The stamp is kept in epoch milliseconds and compared against the current time by
            // findMergedStops to decide when to refresh.
            SharedPreferences settings = context.getSharedPreferences("GTFSdata", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putLong("lastMergedUpdate",new Date().getTime());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns stopId plus every id in its merged.json group, filtered through
     * removeUnavailableStops, so stopId itself can drop out and the list can come back empty. Only
     * the first group that contains stopId is used. Returns null when the file can't be parsed,
     * and buildStopInfo then falls back to the bare id.
     */
    public static ArrayList findMergedStops(Context activity, String stopId) {
        ArrayList<String> outputList = new ArrayList<>();
        outputList.add(stopId);

        SharedPreferences settings = activity.getSharedPreferences("GTFSdata", Context.MODE_PRIVATE);

        File file = new File(activity.getFilesDir(), "merged.json");
        // Refreshes when the file is missing or more than seven whole days old. Integer division
        // turns an age of 7.9 days into 7, which keeps the file, and 8.0 days into 8, which
        // refreshes. A missing stamp reads as 0, so an existing file with no stamp is downloaded
        // again.
        if (!file.exists() || (new Date().getTime() - settings.getLong("lastMergedUpdate", 0)) / 86400000 > 7) {
            downloadMergedStops(activity);
            // The download failed and no older copy exists, so only the requested id itself is
            // checked.
            if(!file.exists()) {
                removeUnavailableStops(outputList);
                return outputList;
            }
        }
        try {
            String content;
            try {
                FileReader fileReader = new FileReader(file);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line).append("\n");
                }
                bufferedReader.close();
                content = stringBuilder.toString();
            } catch (Exception e) {
                // With content empty, new JSONObject("") throws, and the outer catch returns null.
                content = "";
            }
            JSONObject jsonObject = new JSONObject(content);
            JSONArray jArray = jsonObject.getJSONArray("stops");
            // Each entry of stops holds a merged array, and the scan ends at the first array that
            // lists stopId.
            for (int i = 0; i < jArray.length(); i++) {
                JSONArray mergedGroup = jArray.getJSONObject(i).getJSONArray("merged");
                int idx = -1;
                for(int j = 0; j < mergedGroup.length(); j++) {
                    if(mergedGroup.getString(j).equals(stopId)) {
                        idx = j;
                        break;
                    }
                }
                if(idx != -1) {
                    if(outputList.contains(mergedGroup.getString(idx))) {
                        // Ids already in the list are skipped, so each id appears once. Example:
                        // stopId "A" with group ["B","A","C"] gives ["A","B","C"] before
                        // filtering.
                        for (int j = 0; j < mergedGroup.length(); j++) {
                            String nextStop = mergedGroup.getString(j);
                            if(!outputList.contains(nextStop))
                                outputList.add(nextStop);
                        }
                    }
                    break;
                }
            }
            removeUnavailableStops(outputList);
            return outputList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Collects stop descriptions for every id, from the DAO when fetch is false or from
     * OfflineData.fetchStop when true, and reduces them to one label. Null and empty descriptions
     * are dropped. With none left it returns "", and an exception while fetching returns null.
     */
    public static String pickStopName(List<String> ids, boolean fetch) {
        List<String> stopNames = new ArrayList<>();
        if(!fetch) {
            for(String id : ids)
                stopNames.addAll(GtfsDatabases.database.gtfsDao().getStopDescriptions(id).a());
        } else {
            try {
                for(String id : ids) {
                    Stop stop = OfflineData.fetchStop(id);
                    if(stop == null)
                        continue;
                    if (stop.stopDesc != null)
                        stopNames.add(stop.stopDesc);
                }
            }
            catch(Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        for(int i = 0; i < stopNames.size(); i++)
            if(stopNames.get(i) == null || stopNames.get(i).isEmpty()) {
                // Removing at i and stepping i back keeps the next element from being skipped.
                stopNames.remove(i);
                i--;
            }
        if(stopNames.size() < 1)
            return "";
        String returnable = stopNames.get(0);
        // These four labels form one class, and the loop below compares each later name against
        // the first name.
        ArrayList<String> skippable = new ArrayList<>();
        skippable.add("uz centru");
        skippable.add("no centra");
        skippable.add("galapunkts");
        skippable.add("abi virz");
        for(int i = 1; i < stopNames.size(); i++) {
            // The test holds when exactly one of the first name and name i is in skippable. In
            // that case a skippable name i is returned at once, while a skippable first name is
            // kept. When both names are in the list, or both are outside it, any difference in
            // trimmed text gives "". Example: ["no centra","no centra"] returns "no centra", while
            // ["uz centru","no centra"] returns "".
            if(!(skippable.contains(returnable.trim()) && skippable.contains(stopNames.get(i).trim())) &&
                    !(!skippable.contains(returnable.trim()) && !skippable.contains(stopNames.get(i).trim()))) {
                if(skippable.contains(stopNames.get(i).trim()))
                    return stopNames.get(i).trim();
            }
            else if(!stopNames.get(i).trim().equals(returnable.trim()))
                return "";
        }
        // Reached only when every later name matched the first, or was non-skippable beside a
        // skippable first name. The first name is returned untrimmed.
        return returnable;
    }

    /**
     * Sends a request with two-second connect and read timeouts and reports whether the status is
     * exactly 200. setFollowRedirects is a static switch on HttpURLConnection, so turning it off
     * here affects every later connection in the process, and a redirect answer counts as
     * unreachable. Any exception, including a timeout, gives false.
     */
    public static boolean isUrlReachable(String url) {
        HttpURLConnection.setFollowRedirects(false);
        try {
            HttpURLConnection con =
                    (HttpURLConnection) new URL(url).openConnection();
            con.setReadTimeout(2000);
            con.setConnectTimeout(2000);

            return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Filters the list in place. When GtfsDatabases.onlineMode is set, each stop costs one API call, and
     * a failed call drops the stop.
     */
    public static void removeUnavailableStops(ArrayList stops) {
        boolean isAvailable;
        for (int i = 0; i < stops.size(); i++) {
            String stop = (String)stops.get(i);
            if(!GtfsDatabases.onlineMode) {
                // Offline, a stop counts as present when the DAO finds at least one row for its
                // id.
                isAvailable = GtfsDatabases.database.gtfsDao().countStops(stop).a() > 0;
            } else {
                try {
                    isAvailable = OfflineData.fetchStop(stop) != null;
                } catch (Exception e) {
                    e.printStackTrace();
                    isAvailable = false;
                }
            }
            if(!isAvailable) {
                // After remove, the next element slides into slot i, so i is stepped back to check
                // it.
                stops.remove(i);
                i--;
            }
        }
    }

    /**
     * Builds the stop screen data, with ids.get(0) giving the name and position. Each id is
     * widened through findMergedStops and the groups are appended in order, with no removal of
     * repeats across ids, and pickStopName then gives the headsign. Routes come from every
     * departure id when depPlatforms is empty, starts with null or starts with "all", and from the
     * listed route ids otherwise. Returns null for empty ids, for an offline first id with no
     * name, or when an online lookup throws.
     */
    public static StopSearchResult buildStopInfo(List<String> ids, List<String> depPlatforms,
                                           int type, Context activity) {
        StopSearchResult stopInfo = new StopSearchResult();
        // For type 2 the platform ids themselves become the stop ids.
        if(type == 2)
            stopInfo.stopIds = depPlatforms.toArray(new String[0]);
        stopInfo.steps = new ArrayList<>();
        stopInfo.type = type;
        if(ids.size() == 0)
            return null;
        stopInfo.stopId = ids.get(0);
        stopInfo.departures = new ArrayList<>();
        SharedPreferences settings = activity.getSharedPreferences(e_2.b(activity), Context.MODE_PRIVATE);
        // Only the offline route query receives this flag; the API path does not read it.
        boolean technicalNames = settings.getBoolean("stop_dep_show_technical", false);
        if(!GtfsDatabases.onlineMode) {
            List altNames = GtfsDatabases.database.gtfsDao().getStopNames(ids.get(0)).a();
            if(altNames.size() == 0)
                return null;
            stopInfo.stopName = (String) altNames.get(0);
            for(int i = 0; i < ids.size(); i++) {
                Stop stop = GtfsDatabases.database.gtfsDao().getStop(ids.get(i)).a();
                if(i == 0) {
                    stopInfo.lon = stop.stopLat;
                    stopInfo.lat = stop.stopLon;
                }
                ArrayList addable = findMergedStops(activity, stop.stopId);
                if(addable != null)
                    stopInfo.departures.addAll(addable);
                else
                    stopInfo.departures.add(stop.stopId);
            }
            if(stopInfo.departures != null)
                stopInfo.headsign = pickStopName(stopInfo.departures, false);
        }
        else {
            try {
                for (int i = 0; i < ids.size(); i++) {
                    Stop stop = OfflineData.fetchStop(ids.get(0));
                    if(i == 0) {
                        stopInfo.lon = stop.stopLat;
                        stopInfo.lat = stop.stopLon;
                        stopInfo.stopName = stop.stopName;
                    }
                    ArrayList addable = findMergedStops(activity, ids.get(i));
                    if(addable != null)
                        stopInfo.departures.addAll(addable);
                    else
                        stopInfo.departures.add(ids.get(i));
                }
                stopInfo.headsign = pickStopName(stopInfo.departures, true);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        boolean departuresAll = depPlatforms.size() == 0 ||
                depPlatforms.get(0) == null ||
                depPlatforms.get(0).equals("all");
        if(departuresAll) {
            // Short names already taken are shared across all departure ids, so a route that
            // serves several merged stops is listed once.
            ArrayList<String> addedDepartures = new ArrayList<>();
            for(String dep : stopInfo.departures) {
                if(!GtfsDatabases.onlineMode){
                    // Routes whose short name was already added are skipped, so the first
                    // departure id wins. The API path below does the same.
                    List<StopRecord> steps = GtfsDatabases.database.gtfsDao().getRoutesForStop(dep, technicalNames).a();
                    for(StopRecord step: steps) {
                        if(!addedDepartures.contains(step.shortName)) {
                            stopInfo.steps.add(step);
                            addedDepartures.add(step.shortName);
                        }
                    }
                }
                else {
                    try {
                        ArrayList<StopRecord> fetched = OfflineData.fetchStopRoutes(dep);
                        for(StopRecord step : fetched)
                            if(!addedDepartures.contains(step.shortName)) {
                                stopInfo.steps.add(step);
                                addedDepartures.add(step.shortName);
                            }
                    } catch(Exception e) {
                        // A failed fetch for one departure id only skips that id's routes, and the
                        // rest are still gathered.
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // For explicit route ids, offline takes the first row the DAO returns, and online
            // skips a null answer.
            for(String departureId : depPlatforms) {
                if(!GtfsDatabases.onlineMode) {
                    List<StopRecord> routes = GtfsDatabases.database.gtfsDao().getRouteById(departureId).a();
                    stopInfo.steps.add(routes.get(0));
                } else {
                    try {
                        StopRecord step = OfflineData.fetchRoute(departureId);
                        if(step != null)
                            stopInfo.steps.add(step);
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // A null or empty code is replaced by the route's description before sorting.
        for(StopRecord iterRoute : stopInfo.steps) {
            if(iterRoute.code == null || iterRoute.code.equals(""))
                iterRoute.code = iterRoute.description;
        }
        // The list is sorted in place by the key that NameExtractorFunction(2) yields.
        stopInfo.steps.sort(Comparator.comparing(new NameExtractorFunction(2)));
        return stopInfo;
    }

    /**
     * Mutable holder for one stop row of a trip. liveArrival, liveDeparture and distance start at
     * -1, date and historicalDelay start at null, inSegment starts at true, and most other numbers
     * start at 0.
     */
    public static final class TripFilter {
        public String stopId;
        public String stopName;
        public int liveArrival = -1;
        public int liveDeparture = -1;
        public int arrivalTime;
        public int departureTime;
        public String platform;
        public LocalDate date = null;
        public int status;
        public int rowType = 0;
        public boolean inSegment = true;
        public double distance = -1;
        public boolean accessible = false;
        public double longitude = 0;
        public String siriStopId = "";
        public String preferenceText = "";
        public boolean live = false;
        public double latitude = 0;
        public String linkedTripId = "";
        public int sequence = 0;
        public int sortOrder = 0;
        public int resultLimit = 0;
        public Integer historicalDelay = null;
        public String label;
        public int pickupType;
        public int dropOffType;
        public String stopCode;
        public String headsign;
    }

    /**
     * Turns GTFS pickup and drop-off codes (0 regular, 1 none, 2 phone, 3 driver) into a label in
     * brackets. The pair 0/0 gives null, and four other pairs get one combined string. Other pairs
     * join one part per side with "; ", and a side of 0 or outside 1 to 3 adds nothing. Example:
     * pickup 3 and drop-off 2 join the driver and phone texts, while pickup 5 with drop-off 0
     * gives "()".
     */
    public static String describePickupDropOff (Context context, int pickup, int dropOff) {
        if(pickup == 0 && dropOff == 0)
            return null;
        else if(pickup == 1 && dropOff == 1)
            return String.format("(%s)", context.getString(R.string.no_pickup_drop_off));
        else if(pickup == 1 && dropOff == 0)
            return String.format("(%s)", context.getString(R.string.drop_off_only));
        else if(pickup == 0 && dropOff == 1)
            return String.format("(%s)", context.getString(R.string.pickup_only));
        else if(pickup == 2 && dropOff == 2)
            return String.format("(%s)", context.getString(R.string.pickup_drop_off_phone));
        List<String> outputParts = new ArrayList<>();
        switch (pickup) {
            case 1:
                outputParts.add(context.getString(R.string.no_pickup));
                break;
            case 2:
                outputParts.add(context.getString(R.string.pickup_phone));
                break;
            case 3:
                outputParts.add(context.getString(R.string.pickup_driver));
                break;
        }
        switch (dropOff) {
            case 1:
                outputParts.add(context.getString(R.string.no_drop_off));
                break;
            case 2:
                outputParts.add(context.getString(R.string.drop_off_phone));
                break;
            case 3:
                outputParts.add(context.getString(R.string.drop_off_driver));
                break;
        }
        return String.format("(%s)", String.join("; ", outputParts));
    }

    /**
     * Returns the shared feed when it is under 10 seconds old, and otherwise downloads and parses
     * a fresh GTFS-realtime FeedMessage. Returns null with no network, when the check_gps
     * preference is off, when the probe fails or when parsing throws. A null result never clears
     * cachedFeed, but the stale feed isn't returned either.
     */
    public static GtfsRealtime.FeedMessage fetchRealtimeFeed(Context context) {
        Long now = System.currentTimeMillis();

        // now is read before the request, so the 10-second window runs from the moment the
        // successful fetch began.
        if (now - lastRealtimeFetch < 10000 && cachedFeed != null) {
            return cachedFeed;
        }

        SharedPreferences preferences = context.getSharedPreferences(e_2.b(context), Context.MODE_PRIVATE);
        if (!isNetworkAvailable(context) || !preferences.getBoolean("check_gps", true))
            return null;

        try {
            URL url = new URL("https://transit-data.example/pieturas/dati/gtfs-rt.pb");
            // The probe is a separate request with two-second timeouts made before the real
            // download, which then uses default timeouts.
            boolean reachable = isUrlReachable(url.toString());
            if (!reachable) {
                return null;
            }
            URLConnection connection;
            connection = url.openConnection();
            connection.connect();
            GtfsRealtime.FeedMessage nextFeed =
                    GtfsRealtime.FeedMessage.parseFrom(connection.getInputStream());
            // The cache and its timestamp are set together, and only after a successful parse.
            cachedFeed = nextFeed;
            lastRealtimeFetch = now;
            return nextFeed;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ExternalLink createRouteLink(String feedId, String routeName) {
        // Only one feed id, together with a route name of exactly five characters, yields a link,
        // a custom-scheme URI that ends in that name. Every other case returns null.
        if(Objects.equals(feedId, "rs-rigassatiksme") && routeName != null && routeName.length() == 5)
            return new ExternalLink(Uri.parse("rsat://a/" + routeName), routeName);
        return null;
    }

    public static final class ExternalLink {
        public final String code;
        public final String copyText;
        public final String packageName;
        public final Uri uri;

        /**
         * This constructor leaves copyText and packageName null, so open copies nothing to the
         * clipboard and lets the system choose the app that handles uri.
         */
        public ExternalLink(Uri uri, String code) {
            this.uri = uri;
            this.copyText = null;
            this.code = code;
            this.packageName = null;
        }

        public final void open(Context context) {
            if(copyText != null)
                ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText(copyText, copyText));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if(packageName != null)
                intent.setPackage(packageName);
            context.startActivity(intent);
        }
    }

    /**
     * Converts a digits-only time such as HHMMSS into seconds, counting hours of 24 or more as
     * extra days. Leading zeros are stripped first so that the digit count picks the layout: 5 or
     * 6 digits read as H(H)MMSS, 3 or 4 as M(M)SS, and any other count as midnight. Example:
     * "253015" loses one 240000, leaving "13015" as 1:30:15, which gives 86400 + 5415 = 91815. An
     * out-of-range field, such as 75 minutes, makes LocalTime.of throw and the result 0.
     */
    public static int parseGtfsTime(String timeText) {
        // Stripping stops at one character, so "0" and "000000" both end as "0", which falls to
        // the midnight branch.
        while(timeText.startsWith("0") && timeText.length() > 1)
            timeText = timeText.substring(1);
        int hours = 0;
        try {
            // Text with non-digits fails parseInt here and is left as it is, and the length
            // branches below then handle it.
            int originalHours = Integer.parseInt(timeText);
            // Each pass removes a whole 24-hour block from the HHMMSS number. Example: 240500
            // becomes 500 with hours 1, which reads as 0:05:00 and gives 86400 + 300.
            while(originalHours >= 240000) {
                originalHours -= 240000;
                hours += 1;
            }
            timeText = originalHours + "";
        } catch (Exception ignored) {}
        LocalTime time = null;
        try {
            if (timeText.length() == 3) {
                time = LocalTime.of(0, Integer.parseInt(timeText.substring(0, 1)),
                        Integer.parseInt(timeText.substring(1)));
            } else if (timeText.length() == 4) {
                time = LocalTime.of(0, Integer.parseInt(timeText.substring(0, 2)),
                        Integer.parseInt(timeText.substring(2)));
            } else if (timeText.length() == 5) {
                time = LocalTime.of(Integer.parseInt(timeText.substring(0, 1)),
                        Integer.parseInt(timeText.substring(1, 3)),
                        Integer.parseInt(timeText.substring(3)));
            } else if (timeText.length() == 6) {
                time = LocalTime.of(Integer.parseInt(timeText.substring(0, 2)),
                        Integer.parseInt(timeText.substring(2, 4)),
                        Integer.parseInt(timeText.substring(4)));
            } else
                time = LocalTime.of(0, 0, 0);
        } catch (Exception e) {
            System.out.println("Int uz LocalTime pārveide neizdevās: " + timeText);
            time = null;
        }
        if (time == null)
            return 0;
        else
            return hours * 86400 + time.toSecondOfDay();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager;
        connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo;
        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Parses one itinerary object into a RouteSegment. Any missing required key or failed
     * conversion throws, and the whole itinerary becomes null.
     */
    public static RouteSegment parseItinerary(d.d_2 app, String itineraryJson) {
        RouteSegment tripPlan = new RouteSegment();
        try {
            JSONObject object = new JSONObject(itineraryJson);
            tripPlan.rawJson = itineraryJson;
            // Epoch-millisecond times become local date-times in the Europe/Riga zone, so all legs
            // and the ticket window below use that clock.
            tripPlan.startTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(
                    object.getLong("startTime")), ZoneId.of("Europe/Riga"));
            tripPlan.endTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(
                    object.getLong("endTime")), ZoneId.of("Europe/Riga"));
            Duration waitTime = Duration.ofSeconds(object.getLong("waitingTime"));
            Duration walkTime = Duration.ofSeconds(object.getLong("walkTime"));
            Duration transitTime = Duration.ofSeconds(object.getLong("transitTime"));
            double walkDistance = object.getDouble("walkDistance");
            int transfers = object.getInt("transfers");
            ArrayList segments = new ArrayList<>();
            JSONArray array = object.getJSONArray("legs");
            for (int i = 0; i < array.length(); i++) {
                JSONObject leg = array.getJSONObject(i);
                TripInfo nextTrip = new TripInfo();
                nextTrip.departureTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(
                        leg.getLong("startTime")), ZoneId.of("Europe/Riga"));
                nextTrip.arrivalTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(
                        leg.getLong("endTime")), ZoneId.of("Europe/Riga"));
                nextTrip.distance = leg.getDouble("distance");
                String mode = leg.getString("mode");
                nextTrip.transitLeg = leg.getBoolean("transitLeg");
                // Geometry is optional, and a leg without it leaves points unset.
                if (leg.has("legGeometry")) {
                    JSONObject geometry = leg.getJSONObject("legGeometry");
                    if(geometry.has("points")) {
                        String encoded = geometry.getString("points");

                        // Encoded polyline decoding
                        int len = encoded.length();
                        ArrayList<LatLng> points = new ArrayList<>();
                        int index = 0, lat = 0, lng = 0;
                        while (index < len) {
                            // Each character, less 64, adds a 5-bit chunk shifted into result, and
                            // reading goes on while the chunk is at least 0x1f. The low bit of
                            // result then picks between result>>1 and its complement. That value
                            // is a delta added to the running lat or lng, which carries over from
                            // one point to the next.
                            int b, shift = 0, result = 1;
                            do {
                                b = encoded.charAt(index++) - 63 - 1;
                                result += b << shift;
                                shift += 5;
                            } while (b >= 0x1f);
                            lat += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

                            shift = 0;
                            result = 1;
                            do {
                                b = encoded.charAt(index++) - 63 - 1;
                                result += b << shift;
                                shift += 5;
                            } while (b >= 0x1f);
                            lng += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

                            // The running integers are scaled by 0.00001 into degrees. A string
                            // that ends partway through a point makes charAt throw, and the
                            // itinerary becomes null.
                            LatLng nextPoint = new LatLng(lat * 0.00001, lng * 0.00001);
                            points.add(nextPoint);
                        }
                        nextTrip.points = points;
                    }
                }
                JSONObject fromStop = leg.getJSONObject("from");
                nextTrip.fromStop = fromStop.getString("name");
                JSONObject toStop = leg.getJSONObject("to");
                nextTrip.toStop = toStop.getString("name");
                // Transit legs get a route, trip, stops and agency; all other legs get only their
                // step list.
                if (nextTrip.transitLeg) {
                    if (leg.getBoolean("realTime")) {
                        // Delays are in seconds. Without realTime, the realtime fields stay unset.
                        nextTrip.realtimeDeparture = nextTrip.departureTime.plusSeconds(leg.getInt("departureDelay"));
                        nextTrip.realtimeArrival = nextTrip.arrivalTime.plusSeconds(leg.getInt("arrivalDelay"));
                    }
                    StopRecord record = new StopRecord();
                    // Feed ids look like "feed:id", and everything after the first colon is kept.
                    // With no colon, indexOf gives -1, so the whole string stays. Example:
                    // "x:atd-12" gives "atd-12", whose part before the hyphen becomes the provider
                    // code in pricing.
                    record.shortName = leg.getString("routeId").substring(leg.getString("routeId").indexOf(':') + 1);
                    // The route colour and text colour are stored in zoneId and parentId of the
                    // StopRecord.
                    record.zoneId = leg.getString("routeColor");
                    record.parentId = leg.getString("routeTextColor");
                    // The numbers follow GTFS route_type values (0 tram, 2 rail, 3 bus, 4 ferry,
                    // 11 trolleybus), and any other mode leaves sequence unchanged.
                    switch (mode) {
                        case "TRAM":
                            record.sequence = 0;
                            break;
                        case "BUS":
                            record.sequence = 3;
                            break;
                        case "TROLLEYBUS":
                            record.sequence = 11;
                            break;
                        case "FERRY":
                            record.sequence = 4;
                            break;
                        case "RAIL":
                            record.sequence = 2;
                            break;
                    }
                    // routeShortName is used when present, and routeLongName otherwise;
                    // routeLongName is required in either case by the next line.
                    record.code = leg.has("routeShortName") ?
                            leg.getString("routeShortName") : leg.getString("routeLongName");
                    record.description = leg.getString("routeLongName");
                    // The agency id after its colon serves both as longName and as the Agency's
                    // id.
                    record.longName = leg.getString("agencyId").substring(leg.getString("agencyId").indexOf(':') + 1);
                    nextTrip.route = record;
                    String feedTripId = leg.getString("tripId");
                    nextTrip.tripId = feedTripId.substring(feedTripId.indexOf(":") + 1);
                    nextTrip.serviceDate = LocalDate.parse(leg.getString("serviceDate"));
                    Stop fromTransit = new Stop();
                    fromTransit.stopId = fromStop.getString("stopId").substring(fromStop.getString("stopId").indexOf(':') + 1);
                    fromTransit.stopName = fromStop.getString("name");
                    fromTransit.stopLon = fromStop.getDouble("lon");
                    fromTransit.stopLat = fromStop.getDouble("lat");
                    nextTrip.startStop = fromTransit;
                    int fromStopIndex = fromStop.getInt("stopIndex");
                    nextTrip.stopSequence = fromStop.getInt("stopIndex");
                    Stop toTransit = new Stop();
                    toTransit.stopId = toStop.getString("stopId").substring(toStop.getString("stopId").indexOf(':') + 1);
                    toTransit.stopName = toStop.getString("name");
                    toTransit.stopLon = toStop.getDouble("lon");
                    toTransit.stopLat = toStop.getDouble("lat");
                    nextTrip.endStop = toTransit;
                    // The stop count is the gap in stop indexes along the trip; for example, index
                    // 3 to index 8 gives 5.
                    nextTrip.stopCount = toStop.getInt("stopIndex") - fromStopIndex;
                    nextTrip.headsign = leg.getString("headsign");
                    Agency provider = new Agency();
                    provider.name = leg.getString("agencyName");
                    provider.agencyId = record.longName;
                    provider.url = leg.getString("agencyUrl");
                    nextTrip.agency = provider;
                    // A price of -1 marks the fare as unknown. The pricing below overwrites it
                    // only when a fare row is found, and any transit leg left at -1 makes
                    // totalPrice -1.
                    nextTrip.price = -1;
                } else {
                    // Each JSON step adds one entry. A step that lacks bogusName, distance, lat or
                    // lon throws and rejects the whole itinerary.
                    JSONArray steps = leg.getJSONArray("steps");
                    nextTrip.steps = new ArrayList<>();
                    for (int k = 0; k < steps.length(); k++) {
                        JSONObject step = steps.getJSONObject(k);
                        o3.a_2 cursor = new o3.a_2();
                        String nextCursorText;
                        if (step.has("absoluteDirection")) {
                            nextCursorText = step.getString("absoluteDirection");
                        }
                        if (step.has("relativeDirection")) {
                            nextCursorText = step.getString("relativeDirection");
                        }
                        if (!step.getBoolean("bogusName") && step.has("streetName")) {
                            nextCursorText = step.getString("streetName");
                        }
                        if (step.has("stayOn")) {
                            step.getBoolean("stayOn");
                        }
                        if (step.has("exit")) {
                            nextCursorText = step.getString("exit");
                        }
                        double distance = step.getDouble("distance");
                        LatLng location = new LatLng(step.getDouble("lat"), step.getDouble("lon"));
                        nextTrip.steps.add(cursor);
                    }
                }
                segments.add(nextTrip);
            }
            tripPlan.legs = segments;
            SharedPreferences generalPreferences = app.getSharedPreferences(e_2.b(app), Context.MODE_PRIVATE);
            // Prices come from the local database and are computed only when the online preference
            // is false. Otherwise legs keep -1 and totalPrice is not set here.
            if (!generalPreferences.getBoolean("online", false)) {
                // Maps each provider code to the departure time of the leg that bought its current
                // ticket.
                HashMap<String, LocalDateTime> ticketValidTime = new HashMap<>();
                GtfsDatabases.open(app, null);
                SharedPreferences frozenPricesPrefs = app.getSharedPreferences("Prices", Context.MODE_PRIVATE);
                for(TripInfo trip : tripPlan.legs) {
                    if(!trip.transitLeg)
                        continue;
                    double price = 0;
                    // A fare for the specific route is preferred, and the stop-pair fare is the
                    // fallback.
                    FareInfo fareInfo = GtfsDatabases.database.gtfsDao().getFareForRoute(trip.startStop.stopId, trip.endStop.stopId, trip.route.shortName).e();
                    if (fareInfo == null) {
                        fareInfo = GtfsDatabases.database.gtfsDao().getFare(trip.startStop.stopId, trip.endStop.stopId).e();
                    }
                    if (fareInfo != null) {
                        // The provider code is the short name up to its first hyphen, so "atd-12"
                        // gives "atd". A short name with no hyphen makes substring throw and
                        // rejects the itinerary.
                        String providerCode = trip.route.shortName.substring(0, trip.route.shortName.indexOf("-"));
                        price = fareInfo.price;
                        // For these two providers, a percentage discount from the Prices
                        // preferences is taken off and no transfer window applies. Example: a fare
                        // of 1.20 with discount "25" gives 1.20 - 1.20*0.01*25 = 0.90, and "12,5"
                        // is read as 12.5.
                        if(providerCode.equals("atd") || providerCode.equals("pv")) {
                            String rebateString = frozenPricesPrefs.getString(providerCode + "_discount", "");
                            rebateString = rebateString.replace(",", ".");
                            if(!rebateString.equals(""))
                                price -= price*0.01* Double.parseDouble(rebateString);
                        } else {
                            // Validity in minutes comes from the fare's transferDuration seconds,
                            // and a stored _fare_duration overrides it. With neither, every leg
                            // pays in full. A stored value that isn't an integer throws and
                            // rejects the itinerary.
                            String expires = frozenPricesPrefs.getString(providerCode + "_fare_duration", "");
                            int validMinutes;
                            boolean hasValidity;
                            if (fareInfo.transferDuration != null) {
                                validMinutes = fareInfo.transferDuration / 60;
                                hasValidity = true;
                            } else {
                                validMinutes = 0;
                                hasValidity = false;
                            }
                            if (!expires.isEmpty()) {
                                validMinutes = Integer.parseInt(expires);
                                hasValidity = true;
                            }
                            // A stored _price replaces the database fare for every leg of this
                            // provider.
                            String setPrice = frozenPricesPrefs.getString(providerCode + "_price", "");
                            setPrice = setPrice.replace(",", ".");
                            if(!setPrice.equals(""))
                                price = Double.parseDouble(setPrice);
                            // A ticket of the same provider is still valid, so the transfer is free
                            if (hasValidity) {
                                // The window is measured from the leg that paid, and a free leg
                                // doesn't extend it. Example: with validity 90 and a paid leg at
                                // 10:00, a leg at 11:15 is 75 minutes later and free, while one at
                                // 11:45 is 105 minutes later, so it pays and restarts the window.
                                // toMinutes truncates, so 90 minutes 59 seconds still counts as
                                // 90.
                                if (ticketValidTime.containsKey(providerCode)) {
                                    if (Duration.between(ticketValidTime.get(providerCode), trip.departureTime)
                                            .toMinutes() <= validMinutes) {
                                        price = 0;
                                    } else {
                                        ticketValidTime.remove(providerCode);
                                        ticketValidTime.put(providerCode, trip.departureTime);
                                    }
                                } else {
                                    ticketValidTime.put(providerCode, trip.departureTime);
                                }
                            }
                        }
                        trip.price = price;
                    }
                }

                // Only transit legs are summed, and one negative leg price makes the whole total
                // -1.
                tripPlan.totalPrice = 0;
                for(int i = 0; i < tripPlan.legs.size(); i++) {
                    TripInfo segment = tripPlan.legs.get(i);
                    if (segment.transitLeg) {
                        if (segment.price < 0) {
                            tripPlan.totalPrice = -1;
                            break;
                        }
                        tripPlan.totalPrice += segment.price;
                    }
                }
            }
            return tripPlan;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs each entry of plan.itineraries through parseItinerary and keeps the non-null results in
     * order. A missing plan or itineraries key is printed, and whatever was parsed before the
     * failure is returned, so the list may be empty but is never null.
     */
    public static ArrayList parseItineraries(RouteOverviewActivity context, String json) {
        ArrayList<RouteSegment> trips = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(json.toString());
            JSONObject start = root.getJSONObject("plan");
            JSONArray itineraries = start.getJSONArray("itineraries");
            for (int j = 0; j < itineraries.length(); j++) {
                JSONObject itinerary = itineraries.getJSONObject(j);
                RouteSegment tripPlan = parseItinerary(context, itinerary.toString());
                if(tripPlan != null)
                    trips.add(tripPlan);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return trips;
    }

    public static String stripFeedPrefix(String timetableId) {
        // Only a literal "1:" prefix is removed: "1:4567" gives "4567", while "2:4567" and "14567"
        // come back unchanged.
        return timetableId.startsWith("1:") ? timetableId.substring(2) : timetableId;
    }

    /**
     * Starts an asynchronous image load into the view, shows the view at once and makes a tap open
     * the linked site in a browser. A null view is ignored.
     */
    public static void loadLogo(ImageView kijsIcon) {
        if(kijsIcon == null)
            return;
        new BitmapDownloadTask(kijsIcon).execute("https://balticmaps.eu/logo.png");
        kijsIcon.setVisibility(View.VISIBLE);
        kijsIcon.setOnClickListener(v ->
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://balticmaps.eu")))
        );
    }

    /**
     * Uzliek vajadzīgo kartes stilu un overlay uz kartes objekta. Atgriež {@code true}, ja
     * karte ir tumšā režīmā.
     */
    public static Boolean applyMapStyle(x3.a_2 map, Context context, View root,
                                         boolean platformDark, boolean overlay) {
        SharedPreferences preferences = context.getSharedPreferences(e_2.b(context), Context.MODE_PRIVATE);
        boolean dark = platformDark;
        map.g();
        ImageView kijsIcon = root.findViewById(R.id.kijs_icon);
        TextView osmText = root.findViewById(R.id.osm_text);
        boolean tileLayer = false;
        // Each recognised style sets which attribution view is shown. A value outside the six
        // cases changes neither view nor dark.
        switch (preferences.getString("map_style", "standard")) {
            case "traffic" -> {
                map.i(1);
                map.m(true);
                kijsIcon.setVisibility(View.GONE);
                osmText.setVisibility(View.GONE);
            }
            case "osm" -> {
                // Tile styles force dark off, so any transit overlay added below uses its light
                // source.
                tileLayer = true;
                z3.r_2 tileProvider;
                tileProvider = new z3.r_2();
                tileProvider.c(new WmsTileLayers(WmsTileLayers.osmSource));
                tileProvider.f = -1F;
                map.c(tileProvider);
                map.i(0);
                map.m(false);
                kijsIcon.setVisibility(View.GONE);
                osmText.setVisibility(View.VISIBLE);
                dark = false;
            }
            case "kijs" -> {
                tileLayer = true;
                z3.r_2 tileProvider;
                tileProvider = new z3.r_2();
                tileProvider.c(new WmsTileLayers(WmsTileLayers.kartesSource));
                tileProvider.f = -1F;
                map.c(tileProvider);
                map.i(0);
                map.m(false);
                loadLogo(kijsIcon);
                osmText.setVisibility(View.GONE);
                dark = false;
            }
            case "kijs_bw" -> {
                tileLayer = true;
                z3.r_2 tileProvider;
                tileProvider = new z3.r_2();
                tileProvider.c(new WmsTileLayers(WmsTileLayers.kartesBwSource));
                tileProvider.f = -1F;
                map.c(tileProvider);
                map.i(0);
                map.m(false);
                loadLogo(kijsIcon);
                osmText.setVisibility(View.GONE);
                dark = false;
            }
            case "orto" -> {
                map.i(2);
                map.m(false);
                kijsIcon.setVisibility(View.GONE);
                osmText.setVisibility(View.GONE);
                // This style forces dark on, which selects the dark transit overlay below.
                dark = true;
            }
            case "standard" -> {
                map.i(1);
                map.m(false);
                kijsIcon.setVisibility(View.GONE);
                osmText.setVisibility(View.GONE);
            }
        }
        // The overlay needs both the stored preference and the caller's overlay argument, and it
        // is added after any base tile layer.
        if (preferences.getBoolean("map_transit_overlay", false) && overlay) {
            z3.r_2 transitOverlay = new z3.r_2();
            transitOverlay.c(dark ? new WmsTileLayers(WmsTileLayers.darkTransitSource) :
                    new WmsTileLayers(WmsTileLayers.transitSource));
            transitOverlay.f = -0.5F;
            map.c(transitOverlay);
        }
        // Only tile styles post map::e to the main looper, with a 1000 ms delay.
        if(tileLayer)
            new Handler(Looper.getMainLooper()).postDelayed(map::e, 1000);
        return dark;
    }
}
