/*
 * Shows one of three lists, chosen by the "level" intent extra: the transport agencies, the routes
 * of one agency, or the stops of one route. Database reads run on new threads that fill the shared
 * lists allRoutes and visibleRoutes and then notify the adapter on the UI thread. allRoutes keeps
 * every loaded entry, and visibleRoutes is rebuilt from it by the search listeners. loadStops
 * reloads the direction variants only when the route differs from the spinner's tag, and it then
 * starts the stop loader for the selected direction.
 */
package lv.dravobex.pieturas;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Also serves as a spinner selection listener; each selection reloads stops for the route held in
 * the spinner's tag.
 */
public class RouteListActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * The list instance given to the adapter; filtering clears and refills this same instance
     * rather than replacing it.
     */
    public final ArrayList<RouteInfo> visibleRoutes = new ArrayList<>();
    /**
     * Every entry loaded for the current level, before any search filter is applied.
     */
    public final ArrayList<RouteInfo> allRoutes = new ArrayList<>();
    public RouteListAdapter adapter;
    public SearchView searchView;
    public int cornerRadiusPx;
    public static final int DEFAULT_INDEX = 0;

    public final ArrayList<String> variantStops = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_list);

        // Opened before any loader thread below reads GtfsDatabases.database.
        GtfsDatabases.open(this, null);

        float density = getResources().getDisplayMetrics().density;
        // Badge corner radius: 4 dp rounded up to whole pixels. For example, a density of 2.75 gives 11
        // px and a density of 1.5 gives 6 px.
        cornerRadiusPx = (int) Math.ceil(density * 4f);

        RecyclerView routeList = findViewById(R.id.routeListRecyclerView);
        adapter = new RouteListAdapter(this, visibleRoutes);
        routeList.setAdapter(adapter);
        CustomLinearManager layoutMgr = new CustomLinearManager();
        routeList.setLayoutManager(layoutMgr);
        androidx.recyclerview.widget.l itemDecoration = new androidx.recyclerview.widget.l(routeList.getContext());
        routeList.g(itemDecoration);

        // A missing "level" extra counts as 1, so the agency list is the default mode.
        if (getIntent().getIntExtra("level", 1) == 1) {
            ((Spinner) findViewById(R.id.direction_spinner)).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.titleNum)).setVisibility(View.GONE);
            visibleRoutes.clear();
            allRoutes.clear();

            searchView = findViewById(R.id.search_bar);
            searchView.setVisibility(View.VISIBLE);

            searchView.setOnQueryTextListener(new RouteNameFilterListener(this));

            // Queries off the main thread, then hands the adapter update back to the UI thread.
            Runnable runnable = () -> {
                List<Agency> agencies = GtfsDatabases.database.dao().getAllAgencies().fetch();

                for (Agency agency : agencies) {
                    RouteInfo info = new RouteInfo();
                    info.title = agency.name;
                    // For example, agency id 7 gives the label "ragency_7".
                    info.label = "ragency_" + agency.agencyId;
                    visibleRoutes.add(info);
                    allRoutes.add(info);
                }

                runOnUiThread(() -> adapter.notifyDataSetChanged());
            };
            Thread thread = new Thread(runnable);
            thread.start();
        } else if (getIntent().getIntExtra("level", 1) == 2) {
            // Here "data" holds an agency id, used both for the title lookup and for the route
            // query.
            String route = getIntent().getStringExtra("data");
            ((Spinner) findViewById(R.id.direction_spinner)).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.titleNum)).setVisibility(View.GONE);

            searchView = findViewById(R.id.search_bar);
            searchView.setVisibility(View.VISIBLE);

            searchView.setOnQueryTextListener(new RouteFilterListener(this));

            TextView titleView = findViewById(R.id.title);

            visibleRoutes.clear();
            allRoutes.clear();

            Runnable runnable = () -> {
                List<Agency> agency = GtfsDatabases.database.dao().getAgencyById(route).fetch();
                // Only the first matching agency supplies the title.
                Agency ag = agency.get(0);

                List<StopRecord> routes = GtfsDatabases.database.dao().getRoutesByAgency(route).fetch();

                for (StopRecord stop : routes) {
                    RouteInfo info = new RouteInfo();
                    // For example, short name "22" gives the label "rroute_22".
                    info.label = "rroute_" + stop.shortName;
                    info.title = stop.description;
                    info.showCode = true;
                    // A null code becomes an empty string so the case-insensitive contains checks
                    // below and in filtering can call methods on it.
                    info.code = stop.code != null ? stop.code : "";
                    int badgeColor;
                    // If only the parentId parse fails, badgeColor is still reset to white even when zoneId
                    // parsed, while textColor keeps black.
                    int textColor = Color.BLACK;
                    // Colours are stored as hex digits without the leading '#', so "FF0000" in
                    // zoneId becomes a red badge.
                    try {
                        badgeColor = Color.parseColor("#" + stop.zoneId);
                        textColor = Color.parseColor("#" + stop.parentId);
                    } catch (Exception ignored) {
                        // any malformed colour falls back to white
                        badgeColor = Color.WHITE;
                    }

                    info.badgeColor = badgeColor;
                    info.textColor = textColor;
                    // The current query is applied while loading, so text typed before the thread
                    // finishes still filters the list; code and title are both matched, ignoring
                    // case.
                    if (info.code.toLowerCase().contains(searchView.getQuery().toString().toLowerCase()) || info.title.toLowerCase().contains(searchView.getQuery().toString().toLowerCase()))
                        visibleRoutes.add(info);
                    allRoutes.add(info);
                }

                // Views and the adapter may only be touched on the UI thread.
                runOnUiThread(() -> {
                    titleView.setText(ag.name);
                    adapter.notifyDataSetChanged();
                });
            };

            Thread thread = new Thread(runnable);
            thread.start();
        } else if (getIntent().getIntExtra("level", 1) == 3) {
            String route = getIntent().getStringExtra("data");
            // Search setup for this level happens inside loadStops.
            loadStops(route);
        }
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The route id is taken from the spinner's tag rather than from the selected item.
        String data = (String) parent.getTag();
        loadStops(data);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }

    public final void loadStops(final String route) {
        Spinner spinner = findViewById(R.id.direction_spinner);
        // Variants are fetched only for a new route; repeated calls for the same route keep the
        // current spinner contents and selection.
        if (spinner.getTag() == null || !((String) spinner.getTag()).equals(route)) {
            loadVariants(route);
        }

        ((TextView)findViewById(R.id.titleNum)).setVisibility(View.VISIBLE);

        searchView = findViewById(R.id.search_bar);
        searchView.setVisibility(View.VISIBLE);

        // In stop mode the search matches titles only, not codes.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                try {
                    // The old size is captured before clearing because the adapter call below
                    // needs it.
                    int count = visibleRoutes.size();
                    visibleRoutes.clear();
                    adapter.f(0, count);
                    for (RouteInfo r : allRoutes) {
                        if (r.title.toLowerCase().contains(searchView.getQuery().toString().toLowerCase()))
                            visibleRoutes.add(r);
                    }
                    adapter.e(0, visibleRoutes.size());
                } catch (Exception ignored) { }

                // Returning false lets the SearchView keep its default handling of the text
                // change.
                return false;
            }
        });
        TextView titleView = findViewById(R.id.title);

        // Emptied before the loader starts so the previous route's stops are not shown while new
        // ones load.
        visibleRoutes.clear();
        allRoutes.clear();
        adapter.notifyDataSetChanged();

        int pos = spinner.getSelectedItemPosition();
        // getSelectedItemPosition gives -1 when nothing is selected, for example while the spinner
        // has no items, and then no stop load is started.
        if(pos >= 0) {
            String id = route;
            Runnable runnable = new RouteStopsLoader(this, id, spinner, pos, titleView);
            Thread thread = new Thread(runnable);
            thread.start();
        }
    }

    public final void loadVariants(String route) {
        // Reads the app's default preference file; the technical-variants flag is off unless the
        // key is set.
        SharedPreferences sp = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        boolean showHiddenVariations = sp.getBoolean("stop_dep_show_technical", false);

        Spinner spinner = findViewById(R.id.direction_spinner);
        Runnable runnable = new RouteVariantsLoader(this, route, showHiddenVariations, spinner);
        Thread thread = new Thread(runnable);
        thread.start();
    }

}
