/*
 * Shows the details of one trip. onCreate takes the online flag from the stored preferences, lets
 * the "online_mode" intent extra override it, and starts a worker thread that runs loadTripInfo
 * with the route_id and trip_id extras. loadTripInfo reads the route and agency either from a JSON
 * route endpoint or, offline, from the local GTFS database, which also provides the trip's
 * calendars, added and removed dates and its short name. It then posts everything in a
 * TripInfoUpdater to the UI thread. visitWebsite and makeCall act on the website and phone fields.
 */
package lv.dravobex.pieturas;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TripInfoActivity extends d.d_2 {
    public String phone;
    public String website;
    public boolean online = false;

    /**
     * Runs on a worker thread. Online mode fills only the route and agency, so the trip number stays
     * null and the date lists stay empty. A failed request keeps whatever was assigned before the
     * failure, and the update is still posted.
     */
    public static void loadTripInfo(TripInfoActivity activity, String route_id, String trip_id) {
        StopRecord route = null;
        Agency agency = null;
        List runs = new ArrayList<>();
        List alsoRuns = new ArrayList<>();
        List doesNotRun = new ArrayList<>();
        String tripNumber = null;

        if (activity.online) {
            BufferedReader reader;
            try {
                // The route id is added after a "1:" feed prefix. The body is read line by line
                // into one string, which drops the line breaks, and then parsed as a single JSON
                // object.
                URL urlRoutes = new URL("https://transit.example/otp/routers/default/index/routes/1:" + route_id);
                reader = new BufferedReader(new InputStreamReader(urlRoutes.openStream()));
                StringBuilder buffer = new StringBuilder();
                String readBuffer;

                while ((readBuffer = reader.readLine()) != null) {
                    buffer.append(readBuffer);
                }

                JSONObject data = new JSONObject(buffer.toString());

                // The JSON values are stored in StopRecord fields whose names differ: route_id
                // goes into shortName, shortName into code, longName into description, type into
                // sequence, desc into url, textColor into parentId and color into zoneId. A
                // required key that is missing throws, which leaves the route only partly filled
                // and the agency null.
                route = new StopRecord();
                route.shortName = route_id;
                route.code = data.getString("shortName");
                route.description = data.getString("longName");
                route.sequence = data.getInt("type");
                if (data.has("desc")) {
                    route.url = data.getString("desc");
                }
                if (data.has("url")) {
                    data.getString("url");
                }
                if (data.has("textColor")) {
                    route.parentId = data.getString("textColor");
                }
                if (data.has("color")) {
                    route.zoneId = data.getString("color");
                }

                // A route without an "agency" object throws here, so the route is kept as filled
                // and the agency stays null.
                JSONObject eAgency = data.getJSONObject("agency");

                agency = new Agency();
                agency.agencyId = TransitStops.stripFeedPrefix(eAgency.getString("id"));
                if (eAgency.has("url")) {
                    agency.url = eAgency.getString("url");
                }
                if (eAgency.has("phone")) {
                    agency.phone = eAgency.getString("phone");
                }
                agency.name = eAgency.getString("name");
                if (eAgency.has("timezone")) {
                    eAgency.getString("timezone");
                }
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The route_id must match at least one route and that route's agency must exist. An
            // empty list makes get(0) throw on this thread, which is not caught, so no update is
            // posted.
            GtfsDatabases.open(activity, null);
            List routeList = GtfsDatabases.database.gtfsDao().getRouteById(route_id).a();
            // The agency is looked up by the longName field of the first route found.
            List agencyList = GtfsDatabases.database.gtfsDao().getAgencyById(((StopRecord) routeList.get(0)).longName).a();

            runs = GtfsDatabases.database.gtfsDao().getTripCalendars(trip_id).a();
            alsoRuns = GtfsDatabases.database.gtfsDao().getAddedDates(trip_id).a();
            doesNotRun = GtfsDatabases.database.gtfsDao().getRemovedDates(trip_id).a();
            try {
                tripNumber = GtfsDatabases.database.gtfsDao().getTripShortName(trip_id).a();
            } catch (RuntimeException e) {
                // A trip without trip_short_name has no number; the query throws for it.
            }

            route = (StopRecord) routeList.get(0);
            agency = (Agency) agencyList.get(0);
        }

        activity.runOnUiThread(new TripInfoUpdater(
                activity,
                route,
                agency,
                tripNumber,
                runs,
                alsoRuns,
                doesNotRun
        ));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_info);
        SharedPreferences sp = getSharedPreferences(androidx.preference.e_2.b(this), MODE_PRIVATE);

        online = sp.getBoolean("online", false);
        Intent senderIntent = getIntent();
        String route_id = senderIntent.getStringExtra("route_id");
        String trip_id = senderIntent.getStringExtra("trip_id");

        // The intent extra wins over the stored setting, and the stored value is used only when
        // the extra is absent.
        online = senderIntent.getBooleanExtra("online_mode", online);

        new Thread(() -> loadTripInfo(TripInfoActivity.this, route_id, trip_id)).start();
    }

    public void visitWebsite(View view) {
        if (!website.startsWith("http://") && !website.startsWith("https://")) {
            website = "http://" + website;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(website));
        startActivity(intent);
    }

    public void makeCall(View view) {
        // ACTION_DIAL opens the dialer with the number filled in and places no call itself, so it
        // needs no call permission.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + phone));
        startActivity(callIntent);
    }
}
