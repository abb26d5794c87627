/*
 * Shows a map with vehicle markers, saved favourite places and route lines, all kept in the
 * markers, favoriteMarkers and markersByPosition collections. j stores the map, chooses dark mode,
 * creates the markers list, places the camera and registers listeners, so anything that reads map
 * or markers must run after it. loadRoutesAndVehicles builds a route table once, then every 3
 * seconds downloads the vehicle CSV, turns each row into marker options with a drawn, rotated
 * icon, and posts them to the UI thread through MapRefreshTask. refreshMarkers sorts the zoom into
 * buckets, drops markers that no longer qualify and hands the visible bounds to NearbyStopsLoader
 * on a new thread; refreshing and refreshPending allow one load at a time until onRefreshDone. The
 * camera is saved in onStop and restored in j, and favourites are read from the "Favorites"
 * preferences.
 */
package lv.dravobex.pieturas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.ui.RotationLayout;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapActivity extends d.d_2 implements x3.c {
    public static final int ZERO = 0;
    public x3.a_2 map;
    /**
     * Created afresh in j, so refreshMarkers fails if it runs before j. Every entry removed here
     * also has its position key removed from markersByPosition.
     */
    public ArrayList markers;
    /**
     * Both passes of refreshMarkers keep the entry equal to this one, whatever its zoom bucket or
     * position.
     */
    public z3.i_2 selectedMarker;
    public z3.i_2 infoWindowMarker;
    /**
     * Set from TransitStops.applyMapStyle in j. It picks white or black defaults for route lines
     * and badges, the white marker artwork, filled or outlined favourite stars, and the dark or
     * light raw style.
     */
    public boolean darkMode = false;
    /**
     * (0,0) marks that no stop load has run since the last clear. refreshMarkers measures camera
     * moves against this value and resets it to (0,0) in its bucket-0 pass.
     */
    public LatLng lastCameraTarget = new LatLng(0, 0);
    /**
     * Zoom bucket, 0 to 4, of the last stop load; a change of bucket alone is enough to force a
     * new load.
     */
    public int lastZoomLevel = 0;
    public String selectedVehicleKey = null;
    public boolean loadingRoutes = false;
    public final ArrayList favoriteMarkers = new ArrayList();
    public final ArrayList routeMarkers = new ArrayList();
    /**
     * While false, the poll loop still parses rows but adds none of them to the list it posts.
     * loadFavoriteMarkers returns at once, and a granted permission result is not acted on.
     */
    public boolean mapReady = false;
    public final HashMap<LatLng, z3.i_2> markersByPosition = new HashMap<>();
    /**
     * Taken from the intent's lat/lon extras in onCreate and used once by j, which then zooms to
     * it at 15.2 instead of the saved camera.
     */
    public LatLng pendingTarget = null;
    /**
     * Kept from onResume to onPause; onResume starts another thread only when this is null or no
     * longer alive.
     */
    public Thread loaderThread = null;
    /**
     * Read by the poll loop on each pass and by onRefreshDone, so both stop scheduling work after
     * onPause until onResume clears it.
     */
    public boolean paused = false;
    /**
     * True from the moment refreshMarkers starts a NearbyStopsLoader until onRefreshDone. A
     * refresh asked for in between only sets refreshPending, which onRefreshDone turns into a
     * single follow-up.
     */
    public boolean refreshing = false;
    public boolean refreshPending = false;
    /**
     * This is the only MapMarkerListener held in a field. j passes it to delegate.y, while its
     * other registrations each create a new MapMarkerListener.
     */
    public final MapMarkerListener mapListener = new MapMarkerListener(this);

    /**
     * Collects shape ids for the tag and builds one z3.m_2 per shape, with a colour and a point
     * list from the database. The finished list goes to the UI thread as a MapRefreshTask with
     * code 1, while the database queries run on the calling thread.
     */
    public static void addRouteMarkers(MapActivity activity, String markerTag) {
        List<String> ids = new ArrayList<>();
        // For a vehicle tag the first nine characters are dropped before lookup, so markerTag must be
        // at least nine characters long. Only the first returned line is drawn.
        if (markerTag.startsWith("vehicle")) {
            List<String> tripShapes = GtfsDatabases.database
                    .stopDao().getTripShapeId(markerTag.substring(9)).a();
            if (tripShapes.size() > 0) {
                ids.add(tripShapes.get(0));
            }
        } else {
            // A null result leaves ids empty, so an empty list is still posted at the end.
            ArrayList<String> stopIds = TransitStops.findMergedStops(activity, markerTag);
            if (stopIds != null) {
                for (String stopId : stopIds) {
                    ids.addAll(GtfsDatabases.database
                            .stopDao().getShapeIdsAtStop(stopId).a());
                }
            }
        }
        ArrayList<z3.m_2> lines = new ArrayList<>();
        for (String shapeId : ids) {
            z3.m_2 options = new z3.m_2();
            options.l = new z3.b_2(1);
            options.e = 8.0f;
            List<GtfsDao.CoordinatePair> coords = GtfsDatabases.database
                    .stopDao().getShapeCoordinates(shapeId).a();
            List<String> routeColors = GtfsDatabases.database
                    .stopDao().getShapeRouteColor(shapeId).a();
            // The starting colour gives contrast with the map: white in dark mode, black in light
            // mode.
            int lineColor = activity.darkMode ? Color.WHITE : Color.BLACK;
            try {
                if (routeColors.size() > 0) {
                    int parsed = Color.parseColor('#' + routeColors.get(0));
                    double lum = Color.valueOf(parsed).luminance();
                    // The route colour replaces the default unless it would vanish against the
                    // map: dark mode refuses luminance below 0.03, light mode refuses above 0.97.
                    // For example, "FFFFFF" (luminance 1.0) is used in dark mode but stays black
                    // in light mode. An unparsable colour throws, the exception is caught, and the
                    // default is kept.
                    if ((lum >= 0.03 || !activity.darkMode) && (lum <= 0.97 || activity.darkMode)) {
                        lineColor = parsed;
                    }
                }
            } catch (Exception ignored) {}
            // A shape without coordinates is skipped after its colour lookups, so no empty line is
            // posted.
            if (coords.size() == 0) continue;
            // Shape ids starting with "rs-" whose last '_'-separated segment contains 'd' get the
            // two-item pattern. For example, "rs-a_b_d2" matches and "rs-a_b" does not.
            if (shapeId.startsWith("rs-") && shapeId
                    .split("_")[shapeId.split("_").length - 1].contains("d")) {
                z3.k_2 dot = new z3.e_2();
                z3.k_2 dash = new z3.g_2(15.0f);
                options.n = Arrays.asList(dot, dash);
            }
            options.f = lineColor;
            // Points are added in the order the database returns them, and that order sets the
            // order of the line's points.
            for (GtfsDao.CoordinatePair pair : coords) {
                LatLng point = new LatLng(pair.lat, pair.lng);
                List points = options.d;
                j3.n_2.f(points, "point must not be null.");
                points.add(point);
            }
            lines.add(options);
        }
        activity.runOnUiThread(new MapRefreshTask(activity, lines, 1));
    }

    /**
     * Lets code outside the class start the route table and poll loop. The call does not return
     * until the calling thread is interrupted or the activity is paused.
     */
    public static void reloadRoutes(MapActivity activity) {
        activity.loadRoutesAndVehicles();
    }

    /**
     * Builds a table of routes keyed by short name once. It then loops: download the vehicle CSV,
     * build marker options for each usable row, post them, and wait 3 s.
     */
    private void loadRoutesAndVehicles() {
        Map<String, StopRecord> stopMap = new HashMap<>();
        // Offline, the table comes from stored stops. In online mode, the route index is fetched
        // over the network instead. A failed fetch leaves the
        // table empty, and every vehicle then falls back to grey with black text.
        if (!GtfsDatabases.onlineMode) {
            List<StopRecord> stops = GtfsDatabases.database
                    .stopDao().getAllRoutes().a();
            for (StopRecord stop : stops) {
                stopMap.put(stop.shortName, stop);
            }
        } else {
            try {
                URL url = new URL("https://pieturas-data.example/pieturas/otp/routers/default/index/routes");
                BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                StringBuilder sb = new StringBuilder();
                String inputLine;
                while ((inputLine = reader.readLine()) != null) {
                    sb.append(inputLine);
                }
                String jsonString = sb.toString();
                JSONArray array = new JSONArray(jsonString);
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    StopRecord stopRecord = new StopRecord();
                    // This key must equal column 2 of a vehicle row for that vehicle to get its
                    // route label and colours.
                    stopRecord.shortName = TransitStops.stripFeedPrefix(
                            jsonObject.getString("id"));
                    stopRecord.code = (jsonObject.has("shortName")) ?
                            jsonObject.getString("shortName") : stopRecord.description;
                    if (jsonObject.has("longName")) {
                        stopRecord.description = jsonObject.getString("longName");
                    } else {
                        stopRecord.description = "";
                    }
                    String modeValue = jsonObject.getString("mode");
                    // Modes other than these five leave sequence at its default value.
                    switch (modeValue) {
                        case "BUS":
                            stopRecord.sequence = 3;
                            break;
                        case "TROLLEYBUS":
                            stopRecord.sequence = 11;
                            break;
                        case "TRAM":
                            stopRecord.sequence = 0;
                            break;
                        case "RAIL":
                            stopRecord.sequence = 2;
                            break;
                        case "FERRY":
                            stopRecord.sequence = 4;
                            break;
                    }
                    // The route colour is kept without '#'; the vehicle code adds the '#' prefix
                    // before parsing it.
                    stopRecord.zoneId = jsonObject.getString("color");
                    stopMap.put(stopRecord.shortName, stopRecord);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every pass downloads the whole vehicle file again. Thread.interrupted() clears the flag
        // it reads, and the paused flag set by onPause also ends the loop at this check.
        while (!Thread.interrupted() && !paused) {
            try {
                InputStream openStream = new URL(
                        "https://pieturas-data.example/pieturas/dati/trips/vehicles.txt").openStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(openStream));
                String line = reader.readLine();
                ArrayList<z3.j_2> markerOptions = new ArrayList<>();
                while (line != null) {
                    // Columns used: 0 is an id whose part after the first '_' is shown; 1 goes to
                    // options.E; 2 is the route key; 3 is the vehicle kind; 5 and 6 are latitude
                    // and longitude; 7 is the heading; 8 is the speed in km/h; 9 is the badge
                    // flags; 10 is the trip name. Rows with fewer than eight fields are ignored.
                    String[] csvRow = line.split(",");
                    if (csvRow.length > 7) {
                        double lat = Double.parseDouble(csvRow[5]);
                        double lng = Double.parseDouble(csvRow[6]);
                        LatLng latLng = new LatLng(lat, lng);
                        int type;
                        // Unknown kinds get type -1: no localized label, and the bus icon if an
                        // icon is drawn.
                        switch (csvRow[3]) {
                            case "Bus":
                                type = 0;
                                break;
                            case "Minibus":
                                type = 1;
                                break;
                            case "Tram":
                                type = 2;
                                break;
                            case "Trol":
                                type = 3;
                                break;
                            case "Train":
                                type = 4;
                                break;
                            default:
                                type = -1;
                                break;
                        }
                        String busName = "";
                        String busString = "";
                        String busColorString;
                        String busTextColorString;
                        if (type == 0) {
                            busString = getString(R.string.location_bus);
                        } else if (type == 1) {
                            busString = getString(R.string.location_minibus);
                        } else if (type == 2) {
                            busString = getString(R.string.location_tram);
                        } else if (type == 3) {
                            busString = getString(R.string.location_trolleybus);
                        } else if (type == 4) {
                            busString = getString(R.string.location_train);
                        }
                        // For example, id "101_7_a" splits in two as "101" and "7_a", so the
                        // description is "7_a". An id without '_', or whose suffix is "None",
                        // gives an empty description.
                        String busDescription = csvRow[0].split("_", 2).length > 1 &&
                                !csvRow[0].split("_", 2)[1].equals("None") ?
                                csvRow[0].split("_", 2)[1] : "";
                        if (csvRow.length > 8 && !csvRow[8].isEmpty() && !csvRow[8].equals("None")) {
                            busDescription += " | " + csvRow[8] + " km/h";
                        }
                        String tripName = null;
                        if (csvRow.length > 10 && !csvRow[10].isEmpty() && !csvRow[10].equals("None")) {
                            tripName = csvRow[10];
                        }
                        // Only a known, non-empty route gives the row its code, colours and a
                        // title of "code trip" or, without a trip name, "code description". Any
                        // other row falls back to grey with black content and keeps the localized
                        // vehicle-kind label.
                        if (!csvRow[2].equals("") && stopMap.containsKey(csvRow[2])) {
                            StopRecord busRecord = stopMap.get(csvRow[2]);
                            if (busRecord != null) {
                                busName = busRecord.code != null ? busRecord.code : "";
                                busColorString = "#" + busRecord.zoneId;
                                busTextColorString = "#" + busRecord.parentId;
                                busString = (tripName != null ? busName + " " + tripName : busName + " " + busRecord.description);
                            } else {
                                busName = "";
                                busColorString = "#999999";
                                busTextColorString = "#000000";
                            }
                        } else {
                            busName = "";
                            busColorString = "#999999";
                            busTextColorString = "#000000";
                        }
                        int heading = 0;
                        // Anything but a "#RRGGBB" string falls back to the defaults. For example,
                        // a null colour field concatenates to "#null", which is 5 characters, and
                        // an empty field gives "#".
                        if (busTextColorString.length() != 7) busTextColorString = "#000000";
                        if (busColorString.length() != 7) busColorString = "#999999";
                        // The heading is truncated to an int, so "271.8" gives 271. A missing
                        // heading or a heading of 0 selects the artwork without an arrow.
                        if (!csvRow[7].isEmpty() && !csvRow[7].equals("None")) {
                            heading = (int) Float.parseFloat(csvRow[7]);
                        }
                        o5.b_2 colorMarkerDrawer = new o5.b_2(this);
                        Drawable icon;
                        if (darkMode) {
                            if (heading == 0) {
                                icon = e.a_2.a(
                                        this, R.drawable.rotate_marker_two_tone_white_no_arrow);
                            } else {
                                icon = e.a_2.a(
                                        this, R.drawable.rotate_marker_two_tone_white);
                            }
                            // In dark mode the white artwork stays untinted, and a mask layer
                            // tinted with the route colour is laid over it. Both layers cover the
                            // full bounds.
                            Drawable mask = e.a_2.a(this, R.drawable.rotate_marker_mask);
                            mask.setColorFilter(a0.a_2.a(Color.parseColor(busColorString)));
                            LayerDrawable layer = new LayerDrawable(new Drawable[]{icon, mask});
                            icon = layer;
                            layer.setLayerInset(0, 0, 0, 0, 0);
                            layer.setLayerInset(1, 0, 0, 0, 0);
                        } else {
                            if (heading == 0) {
                                icon = e.a_2.a(
                                        this, R.drawable.rotate_marker_two_tone_no_arrow);
                            } else {
                                icon = e.a_2.a(this, R.drawable.rotate_marker_two_tone);
                            }
                            // In light mode the artwork itself is multiplied by the route colour.
                            // BlendModeColorFilter exists only from API 29 (Q), so older devices
                            // use the PorterDuff MULTIPLY filter.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                icon.setColorFilter(
                                        new BlendModeColorFilter(Color.parseColor(
                                                busColorString), BlendMode.MODULATE));
                            } else {
                                icon.setColorFilter(Color.parseColor(busColorString),
                                        PorterDuff.Mode.MULTIPLY);
                            }
                        }
                        colorMarkerDrawer.b(icon);
                        // Sizes are in dp and are converted with the display density; for example,
                        // at density 2.0 the 36 dp container is 72 px.
                        float densityValue = getResources().getDisplayMetrics().density;
                        RelativeLayout relativeLayout = new RelativeLayout(this);
                        relativeLayout.setGravity(Gravity.CENTER);
                        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                                (int) (36.0f * densityValue), (int) (36.0f * densityValue));
                        relativeLayout.setLayoutParams(layoutParams);
                        // The container is turned by 360 - heading degrees, so heading 90 turns it
                        // by 270.
                        relativeLayout.setRotation(360 - heading);
                        RotationLayout rotationLayout = colorMarkerDrawer.b;
                        // Earlier content of the RotationLayout is removed, so this container
                        // becomes its only child.
                        rotationLayout.removeAllViews();
                        rotationLayout.addView(relativeLayout);
                        colorMarkerDrawer.d = relativeLayout;
                        View findViewById = rotationLayout.findViewById(R.id.amu_text);
                        colorMarkerDrawer.c = findViewById instanceof TextView ? (TextView) findViewById : null;
                        // Names of 1 to 4 characters are drawn as text. An empty name, or one of 5
                        // or more characters, is replaced by a vehicle icon: tram, trolleybus or
                        // train by type, otherwise the bus icon.
                        if (busName.length() >= 5 || busName.isEmpty()) {
                            ImageView imageView = new ImageView(this);
                            Drawable vehicleDrawable;
                            if (type == 2) {
                                vehicleDrawable = e.a_2.a(this, R.drawable.ic_tram_24dp);
                            } else if (type == 3) {
                                vehicleDrawable = e.a_2.a(this, R.drawable.ic_directions_trolleybus_24dp);
                            } else if (type == 4) {
                                vehicleDrawable = e.a_2.a(this, R.drawable.ic_train_24dp);
                            } else {
                                vehicleDrawable = e.a_2.a(this, R.drawable.ic_directions_bus_24dp);
                            }
                            imageView.setImageDrawable(vehicleDrawable);
                            imageView.setColorFilter(Color.parseColor(busTextColorString));
                            imageView.setPadding(0, 0, 0, 0);
                            // An 11 dp margin on each side of the 14 dp icon adds up to the 36 dp
                            // container (11 + 14 + 11).
                            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                                    (int) (14.0f * densityValue), (int) (14.0f * densityValue));
                            margin.setMargins((int) (11.0f * densityValue), (int) (11.0f * densityValue),
                                    (int) (11.0f * densityValue), (int) (11.0f * densityValue));
                            imageView.setLayoutParams(margin);
                            relativeLayout.addView(imageView);
                        } else {
                            TextView textView = new TextView(this);
                            textView.setText(busName);
                            textView.setGravity(Gravity.CENTER);
                            textView.setLayoutParams(layoutParams);
                            // Text shrinks with length: 12 dp for 1 or 2 characters, 9 dp for 3,
                            // and 8 dp for 4.
                            if (busName.length() == 1) {
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
                            } else if (busName.length() == 2) {
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
                            } else if (busName.length() == 3) {
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0f);
                            } else {
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8.0f);
                            }
                            textView.setTextColor(Color.parseColor(busTextColorString));
                            relativeLayout.addView(textView);
                        }
                        // Column 9 adds a 14 dp badge. For headings 1 to 89 it has a 20 dp right
                        // margin; otherwise it has a 20 dp left margin. Both cases use a 2 dp top
                        // margin and a 20 dp bottom margin. For example, heading 45 gives left 2
                        // and right 20, while heading 0 or 180 gives left 20 and right 2.
                        if (csvRow.length > 9 && !csvRow[9].equals("") && !csvRow[9].equals("None")) {
                            ImageView imageView = new ImageView(this);
                            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                                    (int) (14.0f * densityValue), (int) (14.0f * densityValue));
                            if (heading <= 0 || heading >= 90) {
                                margin.setMargins(
                                        (int) (20.0f * densityValue), (int) (densityValue * 2.0f),
                                        (int) (densityValue * 2.0f), (int) (20.0f * densityValue));
                            } else {
                                margin.setMargins(
                                        (int) (densityValue * 2.0f), (int) (densityValue * 2.0f),
                                        (int) (20.0f * densityValue), (int) (20.0f * densityValue));
                            }
                            imageView.setLayoutParams(margin);
                            relativeLayout.addView(imageView);
                            boolean shouldTint = true;
                            // Only the first ';'-separated flag is used, and an unknown flag
                            // leaves the badge without a drawable. Flag images keep their own
                            // colours; other symbols are tinted white in dark mode and black in
                            // light mode.
                            String[] flags = csvRow[9].split(";");
                            Drawable flagDrawable = null;
                            switch (flags[0]) {
                                case "leaf":
                                    flagDrawable = e.a_2.a(
                                            this, R.drawable.leaf_filled_24);
                                    break;
                                case "prideflag":
                                    flagDrawable = e.a_2.a(
                                            this, R.drawable.prideflag_24);
                                    shouldTint = false;
                                    break;
                                case "lvflag":
                                    flagDrawable = e.a_2.a(
                                            this, R.drawable.lvflag_24);
                                    shouldTint = false;
                                    break;
                                case "ltflag":
                                    flagDrawable = e.a_2.a(
                                            this, R.drawable.ltflag_24);
                                    shouldTint = false;
                                    break;
                                case "uaflag":
                                    flagDrawable = e.a_2.a(
                                            this, R.drawable.uaflag_24);
                                    shouldTint = false;
                                    break;
                                case "eeflag":
                                    flagDrawable = e.a_2.a(
                                            this, R.drawable.eeflag_24);
                                    shouldTint = false;
                                    break;
                                case "charger":
                                    flagDrawable = e.a_2.a(
                                            this, R.drawable.bolt_24);
                                    break;
                                case "hydrogen":
                                    flagDrawable = e.a_2.a(
                                            this, R.drawable.hydrogen_24);
                                    break;
                                case "accessible":
                                    flagDrawable = e.a_2.a(
                                            this, R.drawable.accessible_white);
                                    break;
                                case "inaccessible":
                                    flagDrawable = e.a_2.a(
                                            this, R.drawable.not_accessible_white);
                                    break;
                                case "star":
                                    flagDrawable = e.a_2.a(
                                            this, R.drawable.ic_star_black_24dp);
                                    break;
                                case "luggage":
                                    flagDrawable = e.a_2.a(
                                            this, R.drawable.luggage_24);
                                    break;
                                case "question":
                                    flagDrawable = e.a_2.a(
                                            this, R.drawable.question_mark_24);
                                    break;
                                case "cross":
                                    flagDrawable = e.a_2.a(
                                            this, R.drawable.close_24);
                                    break;
                                case "noservice":
                                    flagDrawable = e.a_2.a(
                                            this, R.drawable.group_off_24);
                                    break;
                            }
                            imageView.setImageDrawable(flagDrawable);
                            if (shouldTint) {
                                if (darkMode) {
                                    imageView.setColorFilter(Color.WHITE);
                                } else {
                                    imageView.setColorFilter(Color.BLACK);
                                }
                            }
                        }
                        // The pivot pair follows the heading's quarter of the circle. 0 gives
                        // (0.5, 0), 45 gives (0.25, 0.25), 90 gives (0, 0.5), 135 gives (0.25,
                        // 0.75), 180 gives (0.5, 1), 225 gives (0.75, 0.75), 270 gives (1, 0.5)
                        // and 315 gives (0.75, 0.25).
                        float pivotX;
                        float pivotY;
                        if (heading < 0 || heading >= 90) {
                            if (heading < 90 || heading >= 180) {
                                if (heading < 180 || heading >= 270) {
                                    pivotX = 0.5f + ((360 - heading) / 180.0f);
                                    pivotY = 0.5f + ((270 - heading) / 180.0f);
                                } else {
                                    pivotX = 0.5f - ((180 - heading) / 180.0f);
                                    pivotY = 1.0f + ((180 - heading) / 180.0f);
                                }
                            } else {
                                pivotX = 0.5f - ((180 - heading) / 180.0f);
                                pivotY = 1.0f - ((180 - heading) / 180.0f);
                            }
                        } else {
                            pivotX = 0.5f - (heading / 180.0f);
                            pivotY = 0.5f - ((90 - heading) / 180.0f);
                        }
                        z3.j_2 options = new z3.j_2();
                        options.l(latLng);
                        options.d(androidx.lifecycle.f0_2.t(colorMarkerDrawer.a()));
                        options.K(50.0f);
                        options.c();
                        options.f(pivotX, pivotY);
                        options.h = (0.5f);
                        options.i = (0.5f);
                        options.t(heading);
                        if (type == 4) {
                            options.K(52.0f);
                        }
                        if (!csvRow[1].equals("None") && !csvRow[1].equals("")) {
                            options.E(csvRow[1]);
                        }
                        // The label and description are joined with ';'. For example, route code
                        // "15", trip "East", id "101_7" and speed "32" give "15 East;7 | 32 km/h".
                        options.F(busString + ';' + busDescription);
                        // Until mapReady is true, rows are parsed but dropped, so this pass posts
                        // an empty list.
                        if (mapReady) {
                            markerOptions.add(options);
                        }
                    }
                    line = reader.readLine();
                }
                // The full list for this pass goes to the UI thread with code 0, and the loop then
                // waits 3000 ms before the next download.
                runOnUiThread(new MapRefreshTask(this, markerOptions, 0));
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sorts the camera zoom into buckets: up to 5 is 0, above 5 is 1, above 7 is 2, above 9 is 3
     * and above 14 is 4. For example, zoom 12 gives bucket 3.
     */
    public final void refreshMarkers() {
        int zoomLevel = 0;
        if (map.d().zoom > 5) {
            zoomLevel = 1;
        }
        if (map.d().zoom > 7) {
            zoomLevel = 2;
        }
        if (map.d().zoom > 9) {
            zoomLevel = 3;
        }
        if (map.d().zoom > 14) {
            zoomLevel = 4;
        }
        if (zoomLevel != 0) {
            CameraPosition position = map.d();
            LatLng target = position.target;
            boolean smallMove = !(Math.abs(target.latitude - lastCameraTarget.latitude) > 0.02)
                    && !(Math.abs(target.longitude - lastCameraTarget.longitude) > 0.02);
            // A reload is skipped when the bucket is unchanged, the target moved at most 0.5
            // degrees on each axis, and either it moved at most 0.02 degrees or the bucket is 1 or
            // 2. For example, in bucket 3 a 0.03 degree pan reloads, while in bucket 2 a 0.3
            // degree pan does not.
            if ((smallMove || zoomLevel != 3 && zoomLevel != 4)
                    && !(Math.abs(target.latitude - lastCameraTarget.latitude) > 0.5)
                    && !(Math.abs(target.longitude - lastCameraTarget.longitude) > 0.5)
                    && lastZoomLevel == zoomLevel) {
                return;
            }
            // This check runs before lastCameraTarget is updated, so the follow-up run started
            // through refreshPending still sees the move and reloads.
            if (refreshing) {
                refreshPending = true;
                return;
            }
            refreshing = true;
            refreshPending = false;
            y3.d_2 projection;
            try {
                projection = map.a.P();
            } catch (RemoteException e) {
                throw new f1.c(e);
            }
            z3.u visibleRegion;
            try {
                visibleRegion = projection.i0();
            } catch (RemoteException e) {
                throw new f1.c(e);
            }
            LatLngBounds bounds = visibleRegion.h;
            // Kept: entries whose b() is "myLoc" or starts with "place"; those starting with
            // "vehiclen" at bucket 3 or higher; those starting with "vehiclet" at any bucket; any
            // other non-null b() whose position lies inside the visible bounds at bucket 4; and
            // selectedMarker. Everything else, including entries with a null b(), leaves markers
            // and markersByPosition.
            for (int m = 0; m < markers.size(); m++) {
                boolean remove = true;
                z3.i_2 marker = (z3.i_2) markers.get(m);
                if (marker.b() != null && (Objects.equals(marker.b(), "myLoc") ||
                        ((String) marker.b()).startsWith("place"))) {
                    remove = false;
                } else if (marker.b() != null && ((String) marker.b()).startsWith("vehiclen") &&
                        zoomLevel >= 3) {
                    remove = false;
                } else if (marker.b() != null && ((String) marker.b()).startsWith("vehiclet")) {
                    remove = false;
                } else if (marker.b() != null && bounds.contains(marker.a()) && zoomLevel >= 4) {
                    remove = false;
                }
                if (selectedMarker != null && selectedMarker.equals(marker)) {
                    remove = false;
                }
                if (remove) {
                    try { marker.c(); } catch (Exception ignored) {}
                    markers.remove(marker);
                    // Stepping the index back means the element that moved into slot m is checked
                    // next instead of being skipped.
                    m--;
                    markersByPosition.remove(marker.a());
                }
            }
            lastZoomLevel = zoomLevel;
            lastCameraTarget = new LatLng(target.latitude, target.longitude);
            // The stop load runs on its own thread with the bucket, the visible bounds and the
            // camera position, and refreshing stays true until onRefreshDone.
            NearbyStopsLoader loader = new NearbyStopsLoader(this, zoomLevel, bounds, position);
            new Thread(loader).start();
        } else if (lastCameraTarget.latitude != 0) {
            for (z3.i_2 marker : new ArrayList<z3.i_2>(markers)) {
                if (selectedMarker != null && selectedMarker.equals(marker)) {
                    continue;
                }
                if (marker.b() != null && (Objects.equals(marker.b(), "myLoc") ||
                        ((String) marker.b()).startsWith("place") ||
                        ((String) marker.b()).startsWith("vehicle"))) {
                    continue;
                }
                marker.c();
                markers.remove(marker);
                markersByPosition.remove(marker.a());
            }
            lastCameraTarget = new LatLng(0, 0);
        }
    }

    /**
     * Closes the single-load window that refreshMarkers opens. If a refresh was asked for in
     * between and the activity is not paused, a MapActionRunnable with code 2 is posted to the UI
     * thread. refreshPending is cleared only when the next refreshMarkers starts a load.
     */
    public final void onRefreshDone() {
        refreshing = false;
        if (refreshPending && !paused) {
            runOnUiThread(new MapActionRunnable(this, 2));
        }
    }

    /**
     * Stores the map, derives darkMode from the night-mode configuration through
     * TransitStops.applyMapStyle, starts a fresh markers list, places the camera, registers
     * listeners, handles location permission and applies the raw style.
     */
    @SuppressLint({"PotentialBehaviorOverride", "MissingPermission"})
    @Override
    public final void j(x3.a_2 googleMap) {
        map = googleMap;
        boolean isNightMode = (getApplicationContext().getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        darkMode = TransitStops.applyMapStyle(googleMap, this,
                findViewById(R.id.root), isNightMode, true);
        markers = new ArrayList();
        // Camera order of preference: the intent target at zoom 15.2, then the position onStop
        // saved in "map_state", then a fixed default at zoom 12. The saved values are read back as
        // floats.
        if (pendingTarget != null) {
            map.f(androidx.lifecycle.f0_2.G(pendingTarget, 15.2f));
            pendingTarget = null;
        } else {
            SharedPreferences prefs = getSharedPreferences("map_state", Context.MODE_PRIVATE);
            if (!prefs.contains("lat")) {
                map.f(androidx.lifecycle.f0_2.G(new LatLng(56.95040512084961, 24.102630615234375), 12.0f));
            } else {
                map.f(androidx.lifecycle.f0_2.E(new CameraPosition(
                        new LatLng(prefs.getFloat("lat", 56.950405f),
                                prefs.getFloat("lon", 24.10263f)),
                        prefs.getFloat("zoom", 12.0f),
                        0.0f, 0.0f)));
            }
        }
        googleMap.k(new MapMarkerListener(this));
        y3.b_2 delegate = googleMap.a;
        try {
            delegate.y(mapListener != null ? new x3.d_2(mapListener) : null);
        } catch (RemoteException e) {
            throw new f1.c(e);
        }
        try {
            delegate.l0(new x3.j_2(new MapCameraListener(this)));
        } catch (RemoteException e) {
            throw new f1.c(e);
        }
        try {
            delegate.b0(new x3.n_2(new MapMarkerListener(this)));
        } catch (RemoteException e) {
            throw new f1.c(e);
        }
        // Fine location is requested with code 1, the code onRequestPermissionsResult checks, only
        // when neither fine nor coarse location is granted. If either is already granted,
        // googleMap.j() is called at once.
        if (y.a_2.a(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
                y.a_2.a(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
        } else {
            googleMap.j();
        }
        try {
            delegate.r0(new x3.l(new MapCameraListener(this)));
        } catch (RemoteException e) {
            throw new f1.c(e);
        }
        // The raw style resource follows the darkMode value set above.
        googleMap.h(z3.h_2.c(this, darkMode ? R.raw.map_dark : R.raw.map_light));
        googleMap.l(new MapMarkerListener(this));
    }

    @SuppressLint("MissingPermission")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ((SupportMapFragment) s().D(R.id.map)).g0(this);
        // onCreate sets neither map nor markers; both first appear in j.
        Intent it = getIntent();
        // lon defaults to 0 when only lat is present.
        if (it.hasExtra("lat")) {
            pendingTarget = new LatLng(it.getDoubleExtra("lat", 0), it.getDoubleExtra("lon", 0));
        }
        // Offline mode opens the local GTFS database here, before the DAO queries in
        // addRouteMarkers and loadRoutesAndVehicles use it.
        if (!GtfsDatabases.onlineMode) {
            GtfsDatabases.open(this, null);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Setting paused ends the poll loop at its next check and makes onRefreshDone skip
        // follow-ups.
        paused = true;
        if (loaderThread != null) {
            loaderThread.interrupt();
            // The interrupted poller ends after its current pass; a resume starts a new one.
            loaderThread = null;
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only for request code 1 with the first result granted and only once mapReady is
        // set; a grant that arrives earlier has no effect here.
        if (requestCode == 1 && grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED && mapReady) {
            map.j();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        paused = false;
        // A new poller starts only if none is held or the held one has ended, the network is up and
        // the "check_gps" preference (default true) is on. onPause lets go of the poller it
        // interrupts, so only that one may still finish its pass beside the new one.
        boolean threadDead = loaderThread == null || !loaderThread.isAlive();
        SharedPreferences prefs = getSharedPreferences(androidx.preference.e_2.b(this), Context.MODE_PRIVATE);
        if (TransitStops.isNetworkAvailable(this) &&
                prefs.getBoolean("check_gps", true) && threadDead) {
            // The new thread runs a MapActionRunnable with code 0.
            loaderThread = new Thread(new MapActionRunnable(this, 0));
            loaderThread.start();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Nothing is saved if j never ran. The values are narrowed from double to float, which
        // keeps about 7 significant digits, and j reads them back the same way.
        if (map == null) return;
        CameraPosition position = map.d();
        getSharedPreferences("map_state", Context.MODE_PRIVATE)
                .edit()
                .putFloat("lat", (float) position.target.latitude)
                .putFloat("lon", (float) position.target.longitude)
                .putFloat("zoom", position.zoom)
                .apply();
    }

    /**
     * Replaces the favourite entries. It empties favoriteMarkers, calling c() on each old entry,
     * then parses the "places" preference and adds one entry per valid item through map.a.
     * Non-null results are kept in favoriteMarkers so the next call can remove them.
     */
    public final void loadFavoriteMarkers() {
        if (!mapReady) return;
        while (favoriteMarkers.size() > 0) {
            z3.i_2 marker = (z3.i_2) favoriteMarkers.get(ZERO);
            favoriteMarkers.remove(marker);
            marker.c();
        }
        SharedPreferences prefs = getSharedPreferences("Favorites", Context.MODE_PRIVATE);
        List<z3.j_2> placeOptions = new ArrayList<>();
        try {
            // Saved places are stored as "lat:lon:name" entries separated by ';'
            String[] items = prefs.getString("places", "").split(";");
            for (String item : items) {
                String[] parts = item.split(":");
                // Items without exactly three ':'-separated parts are skipped, such as the empty
                // item before a leading ';' or a name that contains ':'.
                if (parts.length == 3) {
                    LatLng loc = new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
                    z3.j_2 option = new z3.j_2();
                    option.l(loc);
                    option.e = parts[2];
                    option.h = (0.5f);
                    option.i = (1.0f);
                    // Dark mode uses the filled star and light mode the outlined one.
                    option.g = darkMode
                            ? androidx.lifecycle.f0_2.u(R.drawable.ic_star_black_24dp)
                            : androidx.lifecycle.f0_2.u(R.drawable.ic_star_border_black_24dp);
                    placeOptions.add(option);
                }
            }
        } catch (Exception ex) {
            prefs.edit().putString("places", "").apply();
        }
        for (z3.j_2 option : placeOptions) {
            z3.i_2 marker = map.a(option);
            if (marker != null) {
                marker.d("place-" + option.e);
                favoriteMarkers.add(marker);
            }
        }
    }
}
