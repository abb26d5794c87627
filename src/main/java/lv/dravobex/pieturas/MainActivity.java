/*
 * Runs the home screen, switching between a data-install card and the transit cards depending on
 * whether timetable data is present, waiting to be installed, outdated, or replaced by online
 * mode. onCreate migrates old region preferences and picks the card layout from the GTFSdata
 * preferences. It also schedules a daily background download under the unique work name gtfsdl and
 * feeds that work's status to workStatusObserver. Foreground downloads and the nearby-stop and
 * favourite-stop lookups each run on a Thread field, restarted only after the previous one ends.
 * Location updates start when permission allows on create, resume or grant, and are removed in
 * onPause.
 */
package lv.dravobex.pieturas;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import base.ActivityTask;
import androidx.appcompat.app.AppCompatActivity;
import app.results.ResultHandler;
import kotlin.collections.CollectionsKt;
import androidx.core.content.ContextCompat;
import androidx.activity.result.contract.ActivityResultContracts;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.LifecycleFragment;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.ContinuationEntry;
import com.google.android.gms.tasks.MainThreadExecutor;
import com.google.android.gms.tasks.SuccessListenerEntry;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.TaskImpl;
import com.google.android.gms.tasks.TaskOnStopCallback;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Constraints;
import androidx.work.Logger;
import androidx.work.WorkRequest;
import androidx.work.WorkInfo;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import androidx.work.impl.EnqueueNewTask;
import androidx.work.impl.OperationImpl;
import androidx.work.impl.EnqueueUniqueTask;
import androidx.work.impl.WorkManagerImpl;
import androidx.arch.core.util.Function;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.DedupingMapObserver;
import androidx.work.impl.utils.DurationApi26Impl;

/**
 * Implements BillingCallback so BillingManager can report whether a standard monthly purchase
 * exists; onResult turns that into card visibility.
 */
public class MainActivity extends AppCompatActivity implements BillingManager.BillingCallback
{
    public static final int DEFAULT_VALUE;
    /**
     * Both adapters are built in onCreate over nearbyStops and favoriteStops, and they are null
     * until onCreate has run.
     */
    public StopListAdapter nearbyAdapter;
    public StopListAdapter favoritesAdapter;
    /**
     * Each thread field holds the last worker started for its job; callers check isAlive, so a new
     * worker of that kind starts only after the previous one has ended.
     */
    public Thread departureStopsThread;
    public Thread installThread;
    public Thread nearbyThread;
    public LocationCallback locationCallback;
    public FusedLocationProviderClient fusedLocationClient;
    public LocationRequest locationRequest;
    /**
     * This list is handed to nearbyAdapter in onCreate, and favoriteStops plays the same role for
     * favoritesAdapter.
     */
    public final ArrayList nearbyStops = new ArrayList<>();
    public final ArrayList favoriteStops = new ArrayList<>();
    /**
     * This is the most recent fix passed to loadNearbyStops. While it is null, nearbyTitleClick
     * returns without acting and the location callback loads stops for the first fix it gets.
     */
    public Location lastLocation = null;
    /**
     * Set when onCreate shows the update prompt for existing data and cleared when
     * startDatabaseDownload begins; updateCardVisibility uses it to keep the update card showing
     * while no install runs.
     */
    public boolean updateSuggested = false;
    /**
     * Set by workStatusObserver to whether the background worker reports status code 2;
     * updateCardVisibility counts it as an install in progress alongside a live installThread.
     */
    public boolean installInProgress = false;
    /**
     * True between onResume and onPause; onResult ignores billing results while it is false.
     */
    public boolean resumed = false;
    
    // Reflects the state of the background data download work in the install card.
    public final Observer workStatusObserver = new Observer()
    {
        @Override
        public final void onChanged(Object o)
        {
            // Each change delivers the WorkInfo list mapped from the gtfsdl status data in
            // onCreate; entries whose data lacks an Integer status are skipped.
            for(WorkInfo info : (List<WorkInfo>) o)
            {
                Data data = info.data;
                Object statusValue = data.a.get("status");
                if(!(statusValue != null && Integer.class.isAssignableFrom(statusValue.getClass())))
                {
                    continue;
                }
                MainActivity activity = MainActivity.this;
                Thread thread = activity.installThread;
                // While a foreground download thread is alive, it owns the install card, so the
                // loop stops and no worker entry touches the views.
                if(thread != null && thread.isAlive())
                {
                    break;
                }
                HashMap values = data.a;
                Object status = values.get("status");
                int statusCode;
                if(status instanceof Integer)
                {
                    statusCode = (Integer) status;
                }
                else
                {
                    statusCode = 1;
                }
                // A missing or non-String title or description hides the matching view further
                // down rather than leaving old text visible.
                Object titleValue = values.get("title");
                String description = null;
                String titleText;
                if(titleValue instanceof String)
                {
                    titleText = (String) titleValue;
                }
                else
                {
                    titleText = null;
                }
                Object descriptionValue = values.get("description");
                if(descriptionValue instanceof String)
                {
                    description = (String) descriptionValue;
                }
                // Showing the worker's card hides every download control: the small checkbox, the
                // online-mode button, the region group, the map style options and the download
                // button.
                activity.findViewById(R.id.dataInstallCard).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.installTitle).setVisibility(View.VISIBLE);
                ProgressBar progressBar = activity.findViewById(R.id.installProgressBar);
                TextView descriptionView = activity.findViewById(R.id.installDescription);
                TextView titleView = activity.findViewById(R.id.installTitle);
                activity.findViewById(R.id.dlCardSmall).setVisibility(View.GONE);
                activity.findViewById(R.id.onlineModeButton).setVisibility(View.GONE);
                activity.findViewById(R.id.dlRegionRadioGroup).setVisibility(View.GONE);
                activity.findViewById(R.id.mapTypeOptions).setVisibility(View.GONE);
                activity.findViewById(R.id.dataDLButton).setVisibility(View.GONE);
                if(titleText == null)
                {
                    titleView.setVisibility(View.GONE);
                }
                else
                {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(titleText);
                }
                if(description == null)
                {
                    descriptionView.setVisibility(View.GONE);
                }
                else
                {
                    descriptionView.setVisibility(View.VISIBLE);
                    descriptionView.setText(description);
                }
                // Status 2 is the only code treated as running: it sets installInProgress for
                // updateCardVisibility and shows an indeterminate bar, while any other code hides
                // the bar.
                activity.installInProgress = statusCode == 2;
                if(statusCode == 2)
                {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setIndeterminate(true);
                    continue;
                }
                progressBar.setVisibility(View.GONE);
            }
        }
    };
    
    /**
     * Passed as the Room callback each time this activity asks GtfsDatabases to open or reopen the
     * database.
     */
    public final InstallStatusListener installStatusListener = new InstallStatusListener(this);
    /**
     * navFromClick launches this one, with results going to a MainActivityCallbacks; navToClick
     * launches toPlaceLauncher, whose results go to a ResultHandler built with code 6.
     */
    public final ActivityResultLauncher<Intent> fromPlaceLauncher;
    public final ActivityResultLauncher<Intent> toPlaceLauncher;
    
    static
    {
        DEFAULT_VALUE = 0;
    }
    
    /**
     * Both launchers are created during construction, so they exist before any click handler can
     * launch them.
     */
    public MainActivity()
    {
        fromPlaceLauncher = r(new MainActivityCallbacks(this), new ActivityResultContracts.StartActivityForResult());
        toPlaceLauncher = r(new ResultHandler(6, this), new ActivityResultContracts.StartActivityForResult());
    }
    
    /**
     * Stores the clicked view's tag as map_style; each map type radio must carry a String tag, or
     * the cast throws ClassCastException.
     */
    public void mapTypeClick(View v)
    {
        SharedPreferences settings = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("map_style", (String) v.getTag());
        editor.apply();
    }
    
    /**
     * Uses the same pattern as mapTypeClick for the download region, stored under dl_region and
     * read back by cardDLClick and updateClick.
     */
    public void dlRegionClick(View v)
    {
        SharedPreferences settings = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        settings.edit().putString("dl_region", (String) v.getTag()).apply();
    }
    
    public final void updateRegionRadios()
    {
        SharedPreferences settings = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        // A missing dl_region defaults to lv, and an unrecognised stored value leaves all four
        // region radios unchecked.
        String region = settings.getString("dl_region", "lv");
        ((RadioButton) findViewById(R.id.dlCardLV)).setChecked(region.equals("lv"));
        ((RadioButton) findViewById(R.id.dlCardLT)).setChecked(region.equals("lt"));
        ((RadioButton) findViewById(R.id.dlCardEE)).setChecked(region.equals("ee"));
        ((RadioButton) findViewById(R.id.dlCardBLT)).setChecked(region.equals("blt"));
        ((CheckBox) findViewById(R.id.dlCardSmall)).setChecked(settings.getBoolean("dl_use_small", false));
        // Writing the value back persists the lv default when the key was absent, so cardDLClick
        // later sees the region the radios show.
        settings.edit().putString("dl_region", region).apply();
    }
    
    public final void updateMapTypeRadios()
    {
        SharedPreferences settings = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        // The default style is kijs_bw, and the write-back below stores it even if the user never
        // taps a map type radio.
        String style = settings.getString("map_style", "kijs_bw");
        ((RadioButton) findViewById(R.id.mapTypeKijsBw)).setChecked(style.equals("kijs_bw"));
        ((RadioButton) findViewById(R.id.mapTypeKijs)).setChecked(style.equals("kijs"));
        ((RadioButton) findViewById(R.id.mapTypeStandard)).setChecked(style.equals("standard"));
        ((RadioButton) findViewById(R.id.mapTypeTraffic)).setChecked(style.equals("traffic"));
        ((RadioButton) findViewById(R.id.mapTypeOrto)).setChecked(style.equals("orto"));
        settings.edit().putString("map_style", style).apply();
    }
    
    /**
     * Chooses among three layouts. With nothing installing and updateSuggested set, it shows the
     * update prompt. With no data and online mode off, it shows the installer card and hides the
     * main cards. Otherwise it shows the main cards and hides the install card, unless an install
     * or update prompt is active.
     */
    public final void updateCardVisibility()
    {
        // An install counts as running if the background worker last reported status 2 or the
        // foreground download thread is alive.
        boolean installing = installInProgress || (installThread != null && installThread.isAlive());
        if(installing == false && updateSuggested == true)
        {
            // Update suggested
            findViewById(R.id.installDescription).setVisibility(View.GONE);
            findViewById(R.id.dataInstallCard).setVisibility(View.VISIBLE);
            findViewById(R.id.installTitle).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.installTitle)).setText(R.string.update_suggested);
            findViewById(R.id.dlCardSmall).setVisibility(View.VISIBLE);
            ((CheckBox) findViewById(R.id.dlCardSmall)).setChecked(getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE).getBoolean("dl_use_small", false));
            findViewById(R.id.onlineModeButton).setVisibility(View.GONE);
            findViewById(R.id.mapTypeOptions).setVisibility(View.GONE);
        }
        // Online mode alone is enough to show the main cards; the installer layout needs both no
        // data and online mode off.
        if(GtfsDatabases.hasData == false && GtfsDatabases.onlineMode == false)
        {
            // Database not installed - show data installer card
            if(installing == false)
            {
                // Install probably not in progress, so set the card as visible to ask for provider.
                findViewById(R.id.dataInstallCard).setVisibility(View.VISIBLE);
                findViewById(R.id.installTitle).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.installTitle)).setText(R.string.download_necessary);
                findViewById(R.id.dlCardSmall).setVisibility(View.VISIBLE);
                findViewById(R.id.installProgressBar).setVisibility(View.GONE);
                findViewById(R.id.onlineModeButton).setVisibility(View.VISIBLE);
                findViewById(R.id.dlRegionRadioGroup).setVisibility(View.VISIBLE);
                findViewById(R.id.mapTypeOptions).setVisibility(View.VISIBLE);
                // The radios are refreshed from preferences each time the installer card appears,
                // which also persists their defaults.
                updateMapTypeRadios();
                updateRegionRadios();
            }
            findViewById(R.id.findRouteCard).setVisibility(View.GONE);
            findViewById(R.id.route_list_card).setVisibility(View.GONE);
            findViewById(R.id.search_bar_card).setVisibility(View.GONE);
            findViewById(R.id.map_card).setVisibility(View.GONE);
            findViewById(R.id.nearby_card).setVisibility(View.GONE);
            findViewById(R.id.favorites_card).setVisibility(View.GONE);
        }
        else
        {
            if(!installing && !updateSuggested)
            {
                // Install not in progress, so no card should be visible
                findViewById(R.id.dataInstallCard).setVisibility(View.GONE);
            }
            findViewById(R.id.findRouteCard).setVisibility(View.VISIBLE);
            findViewById(R.id.search_bar_card).setVisibility(View.VISIBLE);
            findViewById(R.id.map_card).setVisibility(View.VISIBLE);
            findViewById(R.id.nearby_card).setVisibility(View.VISIBLE);
            findViewById(R.id.favorites_card).setVisibility(View.VISIBLE);
            // In online mode the route list stays hidden. If online mode is off and the database is
            // not open, the route list card keeps whatever visibility it already had.
            if(GtfsDatabases.onlineMode)
            {
                findViewById(R.id.route_list_card).setVisibility(View.GONE);
            }
            else if(GtfsDatabases.isOpen())
            {
                findViewById(R.id.route_list_card).setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Installs a downloaded database. It shows the indeterminate install card, deletes every entry
     * in the app's databases directory, then hands the cached gtfs.db to GtfsDatabases.reopen with
     * installStatusListener. Any exception in those steps switches to the failure card.
     */
    public final void installDatabase()
    {
        CardView installCard = findViewById(R.id.dataInstallCard);
        TextView installTitle = findViewById(R.id.installTitle);
        ProgressBar installProgress = findViewById(R.id.installProgressBar);
        Button installButton = findViewById(R.id.dataDLButton);
        CheckBox smallCardCheckBox = findViewById(R.id.dlCardSmall);
        
        View findRouteCard = findViewById(R.id.findRouteCard);
        findRouteCard.setVisibility(View.GONE);
        installCard.setVisibility(View.VISIBLE);
        installTitle.setText(R.string.data_install_in_progress);
        installProgress.setIndeterminate(true);
        installProgress.setVisibility(View.VISIBLE);
        findViewById(R.id.installDescription).setVisibility(View.GONE);
        findViewById(R.id.onlineModeButton).setVisibility(View.GONE);
        installButton.setVisibility(View.GONE);
        findViewById(R.id.dlRegionRadioGroup).setVisibility(View.GONE);
        findViewById(R.id.mapTypeOptions).setVisibility(View.GONE);
        smallCardCheckBox.setVisibility(View.GONE);
        
        try
        {
            // Delete old database files if any.
            File[] oldFiles = new File(getDataDir() + File.separator + "databases").listFiles();
            // listFiles returns null when the databases directory is missing (nothing has opened a
            // database yet), and then there is nothing to delete.
            if(oldFiles == null) oldFiles = new File[0];
            for(File f : oldFiles)
            {
                f.delete();
            }
            File dbFile = new File(getCacheDir() + File.separator + "gtfs.db");
            // Without the cached file there is nothing to install, so the missing file is raised
            // as an exception and reaches the failure path.
            if(!dbFile.exists()) throw new FileNotFoundException();
            GtfsDatabases.reopen(this, dbFile, installStatusListener);
            System.out.println("Installing database");
        }
        catch(Exception e)
        {
            System.out.println("DB install - FAIL");
            showInstallFailure();
            return;
        }
    }
    
    public final void showInstallFailure()
    {
        TextView installTitle = findViewById(R.id.installTitle);
        ProgressBar installProgress = findViewById(R.id.installProgressBar);
        Button installButton = findViewById(R.id.dataDLButton);
        CheckBox smallCardCheckBox = findViewById(R.id.dlCardSmall);
        SharedPreferences gtfsData = getSharedPreferences("GTFSdata", MODE_PRIVATE);
        SharedPreferences.Editor editor = gtfsData.edit();
        // Marking the download as installed stops the next onCreate from taking the
        // pending-install branch and calling installDatabase again; retrying goes through the
        // download button instead.
        editor.putBoolean("download_installed", true);
        editor.apply();
        
        findViewById(R.id.map_card).setVisibility(View.GONE);
        findViewById(R.id.nearby_card).setVisibility(View.GONE);
        findViewById(R.id.favorites_card).setVisibility(View.GONE);
        findViewById(R.id.findRouteCard).setVisibility(View.GONE);
        findViewById(R.id.route_list_card).setVisibility(View.GONE);
        findViewById(R.id.installDescription).setVisibility(View.GONE);
        findViewById(R.id.search_bar_card).setVisibility(View.GONE);
        findViewById(R.id.dataInstallCard).setVisibility(View.VISIBLE);
        installTitle.setText(R.string.download_failed);
        installProgress.setVisibility(View.GONE);
        findViewById(R.id.onlineModeButton).setVisibility(View.VISIBLE);
        findViewById(R.id.dlRegionRadioGroup).setVisibility(View.VISIBLE);
        smallCardCheckBox.setVisibility(View.VISIBLE);
        installButton.setVisibility(View.VISIBLE);
    }
    
    /**
     * Starts a foreground download unless one is already alive, in which case the call does
     * nothing. provider is the region code chosen in cardDLClick or updateClick, plus 10 for the
     * small variant.
     */
    public final void startDatabaseDownload(int provider)
    {
        if(installThread == null || installThread.isAlive() == false)
        {
            // Clearing this keeps updateCardVisibility from bringing back the update prompt once
            // this download has been requested.
            updateSuggested = false;
            SharedPreferences gtfsData = getSharedPreferences("GTFSdata", MODE_PRIVATE);
            SharedPreferences.Editor editor = gtfsData.edit();
            CardView card = findViewById(R.id.dataInstallCard);
            TextView title = findViewById(R.id.installTitle);
            ProgressBar progressBar = findViewById(R.id.installProgressBar);
            Button button = findViewById(R.id.dataDLButton);
            CheckBox smallCardCheckBox = findViewById(R.id.dlCardSmall);
            
            card.setVisibility(View.VISIBLE);
            findViewById(R.id.installDescription).setVisibility(View.GONE);
            findViewById(R.id.onlineModeButton).setVisibility(View.GONE);
            title.setText(R.string.download_in_progress);
            progressBar.setVisibility(View.VISIBLE);
            // The bar runs determinate from 0 to 100. These views and an editor for the GTFSdata
            // preferences are handed to the DatabaseDownloader run on installThread.
            progressBar.setMax(100);
            progressBar.setIndeterminate(false);
            findViewById(R.id.dlRegionRadioGroup).setVisibility(View.GONE);
            findViewById(R.id.mapTypeOptions).setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            smallCardCheckBox.setVisibility(View.GONE);
            installThread = new Thread(new DatabaseDownloader(this, provider, progressBar, editor, title, smallCardCheckBox, button));
            installThread.start();
        }
    }
    
    /**
     * lastLocation is updated even when a lookup is already running, but that fix starts no lookup
     * of its own.
     */
    public final void loadNearbyStops(Location loc)
    {
        lastLocation = loc;
        if(nearbyThread == null || nearbyThread.isAlive() == false)
        {
            // Start new thread
            int num = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE).getInt("nearby_stops_count", 8);
            // The nearby_stops_count preference sets how many stops the task loads, with a default
            // of 8.
            nearbyThread = new Thread(new DataInstallTask(this, loc, num));
            nearbyThread.start();
        }
    }
    
    public final void loadFavoriteStops()
    {
        // Favourites are stored as one string of ids joined by ",ni,". An empty or missing value
        // splits into a single empty string, so the task always gets at least one element.
        String stopsString = getSharedPreferences("Favorites", MODE_PRIVATE).getString("departure_stops", "");
        String[] stopIDs = stopsString.split(",ni,");
        
        // If not already running, start another thread
        if(departureStopsThread == null || departureStopsThread.isAlive() == false)
        {
            // A call made while a favourites lookup is still alive is dropped rather than queued.
            departureStopsThread = new Thread(new ActivityTask(this, 4, stopIDs));
            departureStopsThread.start();
        }
    }
    
    @SuppressLint("MissingPermission")
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final SharedPreferences settings = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        // Online mode is read before any card decision below, because all of them check
        // GtfsDatabases.onlineMode.
        GtfsDatabases.onlineMode = settings.getBoolean("online", false);
        
        // Migrate old boolean data providers settings
        SharedPreferences defaultPrefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        boolean lv, ee;
        // With both lv and ee set the region becomes blt, and with one set it becomes that region.
        // With neither set, dl_region keeps its value. The old keys, including dl_lt and
        // dl_baltics which are only removed, are deleted on every launch, so the migration takes
        // effect once.
        lv = defaultPrefs.getBoolean("dl_lv", false);
        ee = defaultPrefs.getBoolean("dl_ee", false);
        SharedPreferences.Editor def_edit = defaultPrefs.edit();
        if(lv && ee) def_edit.putString("dl_region", "blt");
        else if(lv) def_edit.putString("dl_region", "lv");
        else if(ee) def_edit.putString("dl_region", "ee");
        def_edit.remove("dl_lv");
        def_edit.remove("dl_lt");
        def_edit.remove("dl_ee");
        def_edit.remove("dl_baltics");
        def_edit.apply();
        
        SharedPreferences gtfsData = getSharedPreferences("GTFSdata", MODE_PRIVATE);
        
        Math.ceil(getResources().getDisplayMetrics().density * 4.0f);
        // The notice stays hidden once unofficialDataAccept has stored its flag or
        // disableOnlineData has turned check_gps off.
        if(gtfsData.getBoolean("unofficial_data_accepted", false) || !settings.getBoolean("check_gps", true))
        {
            findViewById(R.id.unofficial_data_card).setVisibility(View.GONE);
        }
        
        final CardView card = findViewById(R.id.dataInstallCard);
        final TextView title = findViewById(R.id.installTitle);
        final ProgressBar progressBar = findViewById(R.id.installProgressBar);
        final Button button = findViewById(R.id.dataDLButton);
        final CheckBox dlCardSmall = findViewById(R.id.dlCardSmall);
        // The main cards start hidden, and the online, update and card-visibility paths reveal
        // them later.
        findViewById(R.id.findRouteCard).setVisibility(View.GONE);
        findViewById(R.id.route_list_card).setVisibility(View.GONE);
        findViewById(R.id.onlineModeButton).setVisibility(View.GONE);
        findViewById(R.id.search_bar_card).setVisibility(View.GONE);
        findViewById(R.id.map_card).setVisibility(View.GONE);
        findViewById(R.id.nearby_card).setVisibility(View.GONE);
        findViewById(R.id.favorites_card).setVisibility(View.GONE);
        
        // No trigger content URIs are added, so the constraints built below carry an empty URI
        // set.
        LinkedHashSet contentUris = new LinkedHashSet<>();
        boolean doCheckCharging = settings.getBoolean("dl_only_charge", false);
        // Picks network constraint code 3 when dl_only_unmetered_wifi is on and 4 otherwise.
        int networkType = settings.getBoolean("dl_only_unmetered_wifi", false) ? 3 : 4;
    
        // Check work data
        LocalDate latestUpdate;
        try
        {
            // The first eight characters of update_name are parsed as a basic ISO date (yyyyMMdd).
            // A missing key uses the default string, and a short or unparsable value falls back to
            // a fixed date.
            latestUpdate = LocalDate.parse(gtfsData.getString("update_name", "20220101").substring(0, 8), DateTimeFormatter.BASIC_ISO_DATE);
        }
        catch(Exception e) {latestUpdate = LocalDate.of(2022, 1, 1);}

        // This local shadows the updateSuggested field. It starts true unless online mode is on,
        // and it reaches the field only when the update prompt for existing data is shown below.
        boolean updateSuggested = !getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE).getBoolean("online", false);
        // Three states follow. No download_installed key with online mode off means a first
        // download is needed. A stored false means a downloaded database is waiting, so
        // installDatabase runs now and the update prompt is suppressed. Anything else needs no
        // install.
        boolean installNecessary; // Is first GTFS data install necessary?
        boolean installNecessaryWarning; // Is a downloaded database waiting to be installed?
        // Show data install card if database isn't installed.
        if(!gtfsData.contains("download_installed") && !settings.getBoolean("online", false))
        {
            installNecessaryWarning = false;
            installNecessary = true;
        }
        else if(!gtfsData.getBoolean("download_installed", true))
        {
            installDatabase();
            installNecessary = false;
            updateSuggested = false;
            installNecessaryWarning = true;
        }
        else
        {
            installNecessary = false;
            installNecessaryWarning = false;
        }
        
        // Age of the data in approximate days
        Period diff = Period.between(latestUpdate, LocalDate.now(ZoneId.of("Europe/Riga")));
        // Months count as 30 days and years as 365: 1 year, 2 months and 3 days gives 365 + 60 + 3
        // = 428, well over 21, so an update is suggested, while 20 days keeps it off.
        int ageWithoutDays = diff.getMonths() * 30 + diff.getYears() * 365;
        if(diff.getDays() + ageWithoutDays <= 21 || settings.getBoolean("online", false)) updateSuggested = false;
        
        // Periodic background data download
        TimeUnit repeatUnit = TimeUnit.HOURS;
        // GtfsDownloadWorker repeats every 24 hours with a 24-hour flex window.
        WorkRequest.Builder requestBuilder = new PeriodicWorkRequest.Builder(GtfsDownloadWorker.class, 24L, repeatUnit, 24L, repeatUnit);
        Set triggerUris = CollectionsKt.toSet(contentUris);
        Constraints downloadConstraints = new Constraints(networkType, doCheckCharging, false, false, false,
                -1L, -1L, triggerUris);
        requestBuilder.spec.constraints = downloadConstraints;
        TimeUnit delayUnit = TimeUnit.MINUTES;
        // The first run waits 5 minutes, and the check rejects any delay that would overflow
        // Long.MAX_VALUE when added to the current time.
        requestBuilder.spec.initialDelay = delayUnit.toMillis(5L);
        if(!(Long.MAX_VALUE - System.currentTimeMillis() > requestBuilder.spec.initialDelay))
        {
            throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!");
        }
        Duration backoffDuration = Duration.ofMinutes(5L);
        requestBuilder.backoffSet = true;
        WorkSpec spec = requestBuilder.spec;
        spec.backoffPolicy = 2;
        long backoffMillis = DurationApi26Impl.toMillisCompat(backoffDuration);
        String logTag = WorkSpec.TAG;
        // The warnings mark an accepted backoff range of 10 s (10000 ms) to 5 h (18000000 ms); 5
        // minutes is 300000 ms, inside it, so neither fires.
        if(backoffMillis > 18000000L)
        {
            Logger.get().warn(logTag, "Backoff delay duration exceeds maximum value");
        }
        if(backoffMillis < 10000L)
        {
            Logger.get().warn(logTag, "Backoff delay duration less than minimum value");
        }
        spec.backoffDelay = com.google.android.gms.internal.play_billing.k2_2.k(backoffMillis, 10000L, 18000000L);
        Duration retention = Duration.ofMinutes(1L);
        requestBuilder.spec.minimumRetention = DurationApi26Impl.toMillisCompat(retention);
        final PeriodicWorkRequest workRequest = (PeriodicWorkRequest) requestBuilder.build();
        // Start the worker
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(this);
        OperationImpl operation = new OperationImpl();
        // The request is enqueued under the unique name gtfsdl on WorkManager's serial executor,
        // the same name observed below, so workStatusObserver sees this worker's status.
        EnqueueNewTask enqueueNew = new EnqueueNewTask(workRequest, workManager, "gtfsdl", operation);
        ((WorkManagerTaskExecutor) workManager.taskExecutor).serialExecutor.execute(new EnqueueUniqueTask(workManager, operation, enqueueNew, workRequest));
        
        // Observe the worker status
        WorkManagerImpl statusManager = WorkManagerImpl.getInstance(this);
        // Status rows for gtfsdl are mapped through WorkSpec.INFO_MAPPER into mappedStatus, whose
        // values workStatusObserver casts to a List of WorkInfo.
        LiveData statusData = statusManager.database.workSpecDao().getStatusLiveData("gtfsdl");
        Function infoMapper = WorkSpec.INFO_MAPPER;
        TaskExecutor statusExecutor = statusManager.taskExecutor;
        Object lock = new Object();
        MediatorLiveData mappedStatus = new MediatorLiveData<>();
        DedupingMapObserver mapObserver = new DedupingMapObserver(statusExecutor, lock, infoMapper, mappedStatus);
        MediatorLiveData.Source source = new MediatorLiveData.Source<>(statusData, mapObserver);
        MediatorLiveData.Source existing = mappedStatus.l.o(statusData, source);
        // Re-adding the same source with a different observer is rejected. A newly added source is
        // passed to statusData only when mappedStatus's counter is already positive.
        if(existing != null && existing.b != mapObserver)
        {
            throw new IllegalArgumentException("This source was already added with the different observer");
        }
        if(existing == null && mappedStatus.c_3 > 0)
        {
            statusData.e(source);
        }
        mappedStatus.d(this, workStatusObserver);
        
        // Online mode needs no local data, so the main cards show while the install card and the
        // route list stay hidden.
        if(GtfsDatabases.onlineMode)
        {
            findViewById(R.id.findRouteCard).setVisibility(View.VISIBLE);
            findViewById(R.id.route_list_card).setVisibility(View.GONE);
            findViewById(R.id.dataInstallCard).setVisibility(View.GONE);
            findViewById(R.id.search_bar_card).setVisibility(View.VISIBLE);
            findViewById(R.id.map_card).setVisibility(View.VISIBLE);
            findViewById(R.id.nearby_card).setVisibility(View.VISIBLE);
            findViewById(R.id.favorites_card).setVisibility(View.VISIBLE);
        }
        
        boolean installNotRunning = installThread == null || !installThread.isAlive();
        
        // Display the install card if necessary or an update is suggested
        if(updateSuggested && installNotRunning)
        {
            // Reached only when the local updateSuggested survived the checks above: online mode
            // off, no pending install, and data older than 21 days, with no download running.
            card.setVisibility(View.VISIBLE);
            // installNecessary selects the first-download layout. Otherwise the data exists but is
            // old, so the database is opened and the updateSuggested field is set for later
            // updateCardVisibility calls.
            if(installNecessary)
            {
                // Database not downloaded yet, allow downloading
                title.setText(R.string.download_necessary);
                findViewById(R.id.dlRegionRadioGroup).setVisibility(View.VISIBLE);
                dlCardSmall.setVisibility(View.VISIBLE);
                findViewById(R.id.installProgressBar).setVisibility(View.GONE);
                findViewById(R.id.findRouteCard).setVisibility(View.GONE);
                findViewById(R.id.route_list_card).setVisibility(View.GONE);
                findViewById(R.id.onlineModeButton).setVisibility(View.VISIBLE);
                findViewById(R.id.search_bar_card).setVisibility(View.GONE);
                findViewById(R.id.map_card).setVisibility(View.GONE);
                findViewById(R.id.nearby_card).setVisibility(View.GONE);
                findViewById(R.id.favorites_card).setVisibility(View.GONE);
                findViewById(R.id.mapTypeOptions).setVisibility(View.VISIBLE);
                updateMapTypeRadios();
                updateRegionRadios();
            }
            else
            {
                findViewById(R.id.dlRegionRadioGroup).setVisibility(View.GONE);
                title.setText(R.string.update_suggested);
                dlCardSmall.setVisibility(View.VISIBLE);
                dlCardSmall.setChecked(settings.getBoolean("dl_use_small", false));
                findViewById(R.id.onlineModeButton).setVisibility(View.GONE);
                findViewById(R.id.mapTypeOptions).setVisibility(View.GONE);
                GtfsDatabases.open(this, installStatusListener);
                this.updateSuggested = true;
            }
            progressBar.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
        }
        
        // DelayedUiUpdate runs on its own thread with the install card views, and it starts
        // whenever online mode is off.
        if(GtfsDatabases.onlineMode == false)
        {
            // Off-thread update of the data card
            DelayedUiUpdate task = new DelayedUiUpdate(this, card, title, progressBar, button, dlCardSmall);
            new Thread(task).start();
        }
        
        // Reached when no install is pending and either no update prompt was shown or a download
        // is running. Its open call and the one in the update branch above exclude each other, so
        // onCreate opens the database at most once.
        if(!installNecessaryWarning && (!updateSuggested || !installNotRunning))
        {
            // Download already in progress... Show the progress dialog.
            if(!installNotRunning)
            {
                findViewById(R.id.findRouteCard).setVisibility(View.GONE);
                card.setVisibility(View.VISIBLE);
                title.setText(R.string.download_in_progress);
                progressBar.setVisibility(View.VISIBLE);
                findViewById(R.id.onlineModeButton).setVisibility(View.GONE);
                progressBar.setMax(100);
                progressBar.setIndeterminate(false);
                findViewById(R.id.dlRegionRadioGroup).setVisibility(View.GONE);
                findViewById(R.id.mapTypeOptions).setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                dlCardSmall.setVisibility(View.GONE);
            }
            if(!GtfsDatabases.onlineMode)
            {
                GtfsDatabases.open(this, installStatusListener);
            }
        }
        
        loadFavoriteStops();
        
        // Test connectivity.
        if(TransitStops.isNetworkAvailable(this))
        {
            // The connectivity check runs on a new thread only when a network is available;
            // without one the server status card is hidden.
            ConnectivityTask testConnection = new ConnectivityTask(this, 1);
            new Thread(testConnection).start();
        }
        else
        {
            findViewById(R.id.serverStatusCard).setVisibility(View.GONE);
        }
        
        RecyclerView nearbyRecyclerView = findViewById(R.id.nearbyRecyclerView);
        nearbyAdapter = new StopListAdapter(nearbyStops, this, this);
        nearbyRecyclerView.setAdapter(nearbyAdapter);
        nearbyRecyclerView.setLayoutManager(new CustomLinearManager());
        nearbyRecyclerView.g(new androidx.recyclerview.widget.l(nearbyRecyclerView.getContext()));
        
        RecyclerView favoritesRecyclerView = findViewById(R.id.favoritesRecyclerView);
        favoritesAdapter = new StopListAdapter(favoriteStops, this, this);
        favoritesRecyclerView.setAdapter(favoritesAdapter);
        favoritesRecyclerView.setLayoutManager(new CustomLinearManager());
        favoritesRecyclerView.g(new androidx.recyclerview.widget.l(favoritesRecyclerView.getContext()));
        
        SearchView searchBar = findViewById(R.id.search_bar);
        // Submitting opens SearchResults in mode 1 with the trimmed query, and returning false
        // leaves the SearchView's default submit handling in place.
        searchBar.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public final boolean onQueryTextSubmit(String s)
            {
                Intent intent = new Intent(MainActivity.this, SearchResults.class);
                intent.putExtra("mode", 1);
                intent.putExtra("search", s.trim());
                startActivity(intent);
                return false;
            }
            
            @Override
            public final boolean onQueryTextChange(String s)
            {
                return false;
            }
        });
        
        // GPS server
        LocationRequest.a_2 builder = new LocationRequest.a_2();
        builder.c = 2000L; // Base updates every 2000 ms.
        androidx.lifecycle.f0_2.d0(100);
        builder.a = 100;
        builder.c(7500L);
        // The built request is reused by every requestLocationUpdates call in this class.
        locationRequest = builder.a();
        int locationApiCode = LocationServices.apiCode;
        fusedLocationClient = new FusedLocationProviderClient(this);
        locationCallback = new LocationCallback()
        {
            @Override
            public final void onLocationResult(LocationResult locationResult)
            {
                // Update nearby stops
                if(locationResult.d.size() == 0)
                    return;
                // Only the first location in the result is used. It reloads nearby stops when
                // there is no earlier fix or the new one is more than 50 metres from lastLocation,
                // so small GPS jitter starts no new lookup.
                Location loc = locationResult.d.get(0);
                if(lastLocation == null)
                    loadNearbyStops(loc);
                else if(lastLocation.distanceTo(loc) > 50)
                    loadNearbyStops(loc);
                return;
            }
        };
        
        // On Android 13 (API 33) and later, the notification permission is requested with code 2
        // if it is not yet granted.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            {
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 2);
            }
        }
        
        // Check whether we have permission to read GPS.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            // No permission, request it.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        else
        {
            // Get the last known location, delivered on the main thread
            TaskImpl lastLocationTask = fusedLocationClient.getLastLocation();
            // The last known location goes to a MainActivityCallbacks run on the main thread. Its
            // listener entry is queued on the task and also held by weak reference in the
            // lifecycle host's TaskOnStopCallback.
            MainActivityCallbacks successListener = new MainActivityCallbacks(this);
            MainThreadExecutor mainExecutor = TaskExecutors.MAIN_THREAD;
            SuccessListenerEntry listenerEntry = new SuccessListenerEntry(mainExecutor, successListener);
            lastLocationTask.listenerQueue.add(listenerEntry);
            LifecycleFragment lifecycleHost = LifecycleCallback.b(this);
            TaskOnStopCallback stopCallback = lifecycleHost.getCallback(TaskOnStopCallback.class, "TaskOnStopCallback");
            // The host's existing TaskOnStopCallback is reused, and a new one is created only when
            // none is registered.
            if(stopCallback == null)
            {
                stopCallback = new TaskOnStopCallback(lifecycleHost);
            }
            synchronized(stopCallback.listeners)
            {
                stopCallback.listeners.add(new WeakReference(listenerEntry));
            }
            // If the last-location task has already finished, this hands its result to the queued
            // listener now.
            lastLocationTask.flushIfComplete();
            // Continuous updates use the same request and callback that onResume registers again
            // and onPause removes.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        }
        
        // Registers this activity as a billing listener and at once calls every registered
        // listener with the current purchase state. Because resumed is still false here, this
        // activity's own onResult returns early, so the purchase case is handled directly below.
        // Any exception ends the block with no further card changes.
        try
        {
            BillingManager billing = BillingManager.getInstance();
            billing.init(this);
            BillingManager listenerOwner = BillingManager.getInstance();
            ArrayList<BillingManager.BillingCallback> listeners = listenerOwner.listeners;
            listeners.add(this);
            for (BillingManager.BillingCallback callback : listeners)
            {
                callback.onResult(listenerOwner.hasStandardMonthPurchase());
            }
            // new_app_card_hidden, set by testNewAppHideClick, keeps the card hidden while the
            // header still shows.
            if (billing.hasStandardMonthPurchase())
            {
                if (getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE).getBoolean("new_app_card_hidden", false) == false)
                {
                    findViewById(R.id.test_new_app_card).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.test_new_app_header).setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the location request, and a grant starts updates. Any other code, such as 2
        // for notifications, falls through to asking for location again if neither location
        // permission is held, so a location prompt follows when location is still missing.
        if(requestCode == 1)
        {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
            }
        }
        else
        {
            // Attempt again.
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        }
    }
    
    /**
     * Maps dl_region to a provider code: ee is 1, lv is 2, lt is 3, blt is 0, and anything else is
     * 2. The small option adds 10, so lt with small checked starts provider 13. The checkbox state
     * is saved first so updateClick reuses it.
     */
    public void cardDLClick(View v)
    {
        boolean small = ((CheckBox) findViewById(R.id.dlCardSmall)).isChecked();
        // Get selected region
        SharedPreferences settings = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        String tag = settings.getString("dl_region", "lv");
        int region;
        switch(tag)
        {
        case "lv":
            region = 2;
            break;
        case "lt":
            region = 3;
            break;
        case "ee":
            region = 1;
            break;
        case "blt":
            region = 0;
            break;
        default:
            region = 2;
        }
        // Preserve Small checkbox state
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("dl_use_small", small);
        editor.apply();
        startDatabaseDownload(small ? region + 10 : region);
    }
    
    /**
     * Uses the same mapping as cardDLClick, but takes the small option from the saved dl_use_small
     * instead of the checkbox, so it works with the null view passed from onResume.
     */
    public void updateClick(View v)
    {
        // getDefaultSharedPreferences on the application context reads the same default
        // preferences file that the other methods open by name.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean small = settings.getBoolean("dl_use_small", false);
        String tag = settings.getString("dl_region", "lv");
        int region;
        switch(tag)
        {
        case "lv":
            region = 2;
            break;
        case "lt":
            region = 3;
            break;
        case "ee":
            region = 1;
            break;
        case "blt":
            region = 0;
            break;
        default:
            region = 2;
        }
        startDatabaseDownload(small ? region + 10 : region);
    }
    
    public void onlineModeClick(View v)
    {
        SharedPreferences settings = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("online", true);
        editor.apply();
    
        // The onlineMode flag makes updateCardVisibility and the route list logic treat the data as
        // present.
        GtfsDatabases.onlineMode = true;
        
        findViewById(R.id.findRouteCard).setVisibility(View.VISIBLE);
        findViewById(R.id.route_list_card).setVisibility(View.GONE);
        findViewById(R.id.dataInstallCard).setVisibility(View.GONE);
        findViewById(R.id.search_bar_card).setVisibility(View.VISIBLE);
        findViewById(R.id.map_card).setVisibility(View.VISIBLE);
        findViewById(R.id.nearby_card).setVisibility(View.VISIBLE);
        findViewById(R.id.favorites_card).setVisibility(View.VISIBLE);
        
        // Nearby stops reload only if a fix has already arrived, while favourites always reload.
        if(lastLocation != null) loadNearbyStops(lastLocation);
        loadFavoriteStops();
    }
    
    public void nearbyTitleClick(View v)
    {
        // Sanity check
        if(lastLocation == null) return;
        Intent intent = new Intent(getApplicationContext(), SearchResults.class);
        // Mode 2 searches around the last fix, passing its coordinates and a fixed display label.
        intent.putExtra("mode", 2);
        intent.putExtra("lat", lastLocation.getLatitude());
        intent.putExtra("lon", lastLocation.getLongitude());
        intent.putExtra("loc_name", "Mana atra\u0161an\u0101s vieta");
        startActivity(intent);
    }
    
    @Override
    public final void onStop()
    {
        super.onStop();
    }
    
    public void openMap(View v)
    {
        Intent newIntent = new Intent(getApplicationContext(), MapActivity.class);
        startActivity(newIntent);
    }
    
    public void openRouteList(View v) {
        Intent routeListIntent = new Intent(getApplicationContext(), RouteListActivity.class);
        routeListIntent.putExtra("type", 1);
        routeListIntent.putExtra("level", 1);
        startActivity(routeListIntent);
    }

    public void testNewAppClick(View v)
    {
        Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/apps/testing/example.stops.app"));
        startActivity(newIntent);
    }

    public void supportClick(View v)
    {
        Intent newIntent = new Intent(getApplicationContext(), PaymentsActivity.class);
        startActivity(newIntent);
    }
    
    public void appInfoClick(View v)
    {
        Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://stops-app.example/pieturas/jaunumi.html"));
        startActivity(newIntent);
    }
    
    /**
     * The stored flag stops onCreate and onResult from showing the card again; the header is not
     * affected.
     */
    public void testNewAppHideClick(View v)
    {
        getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE).edit().putBoolean("new_app_card_hidden", true).apply();
        findViewById(R.id.test_new_app_card).setVisibility(View.GONE);
    }

    public void settingsClick(View v)
    {
        Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
        startActivity(intent);
    }
    
    /**
     * Both notice handlers hide the card. Accepting stores unofficial_data_accepted in GTFSdata,
     * while disableOnlineData turns check_gps off, and either one keeps the card hidden on the
     * next onCreate.
     */
    public void unofficialDataAccept(View v)
    {
        SharedPreferences gtfsData = getSharedPreferences("GTFSdata", MODE_PRIVATE);
        gtfsData.edit().putBoolean("unofficial_data_accepted", true).apply();
        findViewById(R.id.unofficial_data_card).setVisibility(View.GONE);
    }
    
    public void disableOnlineData(View v)
    {
        getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE).edit().putBoolean("check_gps", false).apply();
        findViewById(R.id.unofficial_data_card).setVisibility(View.GONE);
    }
    
    /**
     * Mode 3 with input_field 1 marks the start point, and navToClick uses 2 for the destination.
     * Each uses its own launcher, so the two results reach separate handlers.
     */
    public void navFromClick(View v)
    {
        // Start of search results
        Intent intent = new Intent(this, SearchResults.class);
        intent.putExtra("mode", 3);
        intent.putExtra("input_field", 1);
        fromPlaceLauncher.launch(intent);
    }
    
    public void navToClick(View v)
    {
        // Start search
        Intent intent = new Intent(this, SearchResults.class);
        intent.putExtra("mode", 3);
        intent.putExtra("input_field", 2);
        toPlaceLauncher.launch(intent);
    }
    
    /**
     * A true result hides the support card and shows the test-app header, plus the card unless the
     * preference hides it. A false result posts a Runnable holding the support card to run after
     * 500 ms.
     */
    @Override
    public final void onResult(boolean result)
    {
        if (!resumed) return;
        CardView card = (CardView) findViewById(R.id.support_card);
        if (result)
        {
            card.setVisibility(View.GONE);
            
            if (!getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE).getBoolean("new_app_card_hidden", false))
            {
                findViewById(R.id.test_new_app_card).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.test_new_app_header).setVisibility(View.VISIBLE);
        }
        else
        {
            // new Handler() with no Looper binds to the current thread's looper, so this must run
            // on a thread that has one, such as the main thread.
            new Handler().postDelayed(new androidx.activity.j_2(11, card), 500L);
        }
    }
    
    @SuppressLint("MissingPermission")
    @Override
    public final void onResume()
    {
        super.onResume();
        resumed = true;
        // onlineMode mirrors the online preference on every resume, so anything onlineModeClick set is
        // re-derived here before the card logic reads it.
        GtfsDatabases.onlineMode = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE).getBoolean("online",false);
        // The layout is recomputed only when data can be shown; with no open database and online
        // mode off, the layout from onCreate or workStatusObserver stays.
        if(GtfsDatabases.onlineMode || GtfsDatabases.isOpen()) {updateCardVisibility(); }
        // A foreground download thread outlives a pause, so its progress card is restored here.
        if(installThread != null && installThread.isAlive())
        {
            // Download already in progress... Show the progress dialog.
            CardView card = findViewById(R.id.dataInstallCard);
            TextView title = findViewById(R.id.installTitle);
            ProgressBar progressBar = findViewById(R.id.installProgressBar);
            Button installButton = findViewById(R.id.dataDLButton);
            CheckBox smallCardCheckBox = findViewById(R.id.dlCardSmall);
            findViewById(R.id.onlineModeButton).setVisibility(View.GONE);
            findViewById(R.id.installDescription).setVisibility(View.GONE);
            findViewById(R.id.findRouteCard).setVisibility(View.GONE);
            card.setVisibility(View.VISIBLE);
            title.setText(R.string.download_in_progress);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMax(100);
            progressBar.setIndeterminate(false);
            installButton.setVisibility(View.GONE);
            smallCardCheckBox.setVisibility(View.GONE);
        }
        SearchView searchBar = findViewById(R.id.search_bar);
        searchBar.clearFocus();
        // Favourites and location updates restart only when online mode is on or the database is
        // open; without either, no lookups run.
        if(GtfsDatabases.onlineMode || GtfsDatabases.isOpen())
        {
            loadFavoriteStops();
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                   ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {
                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
            }
        }
        
        // A redownload request needs both extras present on the launching intent.
        if(getIntent().hasExtra("redownload") && getIntent().hasExtra("redownload_time"))
        {
            // Only honour a redownload request issued within the last second
            if(getIntent().getBooleanExtra("redownload", false) == true &&
                System.currentTimeMillis() - getIntent().getLongExtra("redownload_time", 0L) < 1000L)
            {
                // A redownload_time 400 ms before this check passes and starts the update
                // download, while one from 1500 ms earlier is ignored.
                updateClick(null);
            }
            // Only redownload is removed, so on later resumes hasExtra("redownload") is false and
            // the request is not repeated, even though redownload_time remains.
            getIntent().removeExtra("redownload");
        }
        
        Thread thread = new Thread(new MainActivityTask(this, 0));
        thread.start();
    
        Handler connectivityHandler = new Handler();
        // The connectivity task is posted on the main thread's looper 1 second after resume,
        // rather than run on a new thread as in onCreate.
        connectivityHandler.postDelayed(new ConnectivityTask(this, 0), 1000L);
    }
    
    @Override
    public final void onPause()
    {
        super.onPause();
        resumed = false;
        // Stop location updates
        GoogleApi client = fusedLocationClient;
        LocationCallback callback = locationCallback;
        String listenerType = LocationCallback.class.getSimpleName();
        if(callback == null)
        {
            throw new NullPointerException("Listener must not be null");
        }
        if(TextUtils.isEmpty(listenerType))
        {
            throw new IllegalArgumentException("Listener type must not be empty");
        }
        // The listener to remove is identified by the callback instance together with
        // LocationCallback's simple class name.
        TaskImpl unregisterTask = client.unregisterListener(new ListenerHolder.ListenerKey<>(callback, listenerType), 2418);
        Executor executor = Runnable::run;
        TaskImpl continuation = new TaskImpl<>();
        ContinuationEntry continuationEntry = new ContinuationEntry(executor, continuation);
        unregisterTask.listenerQueue.add(continuationEntry);
        unregisterTask.flushIfComplete();
    }
}
