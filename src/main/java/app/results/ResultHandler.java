/*
 * Holds several callback interfaces in one class; kind picks the branch each callback runs and
 * target is the object it acts on. onActivityResult handles two kinds. Kind 6 opens
 * RouteOverviewActivity from a MainActivity with a picked destination. Any other kind applies
 * picked destination stops to a StopDepartures screen. call runs one step per kind against an
 * EventStore, an Uploader or a WorkInitializer. onResult always casts target to BillingManager.
 * Each branch casts target, so kind and target must be paired by whoever constructs the handler.
 */
package app.results;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingResult;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import lv.dravobex.pieturas.BillingManager;
import lv.dravobex.pieturas.MainActivity;
import lv.dravobex.pieturas.R;
import lv.dravobex.pieturas.RouteOverviewActivity;
import lv.dravobex.pieturas.StopDepartures;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.runtime.TransportContext;

public final class ResultHandler implements InputConnectionCompat.OnCommitContentListener, SynchronizationGuard.CriticalSection, ActivityResultCallback, billing.ResponseListener {
    /**
     * A mismatched target for a kind fails with ClassCastException when the callback runs.
     */
    public final int kind;
    public final Object target;

    public ResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            case 6:
                // A destination was picked: open the route overview towards it
                MainActivity activity = (MainActivity) this.target;
                ActivityResult result = (ActivityResult) obj;
                // -1 is Activity.RESULT_OK; a cancelled result, or one without data, does nothing.
                if (result.d == -1) {
                    Intent intent = result.e;
                    if (intent != null) {
                        Intent intent2 = new Intent(activity, RouteOverviewActivity.class);
                        // Missing extras fall back to 0.0 coordinates and a false myLoc flag.
                        intent2.putExtra("toLat", intent.getDoubleExtra("lat", 0.0d));
                        intent2.putExtra("toLon", intent.getDoubleExtra("lon", 0.0d));
                        intent2.putExtra("toName", intent.getStringExtra("name"));
                        intent2.putExtra("toMyLoc", intent.getBooleanExtra("myLoc", false));
                        activity.startActivity(intent2);
                        break;
                    }
                }
                break;
            default:
                // Destination stops were picked: filter the departures by them
                StopDepartures departures = (StopDepartures) this.target;
                ActivityResult result2 = (ActivityResult) obj;
                if (result2.d == -1) {
                    SharedPreferences prefs = departures.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(departures), 0);
                    Intent intent3 = result2.e;
                    // With the stop_dep_multiple preference off, the list is cleared, so every
                    // pick replaces the previous filter.
                    boolean multipleSelect = prefs.getBoolean("stop_dep_multiple", false);
                    ArrayList arrayList = departures.destinationStopIds;
                    if (!multipleSelect) {
                        arrayList.clear();
                    }
                    // An empty list takes this pick's name and all its ids. Otherwise the ids are
                    // merged without duplicates and the first pick's name is kept. For example,
                    // with [A] kept and a pick of [A, B], the list becomes [A, B].
                    if (arrayList.size() == 0) {
                        departures.destinationStopName = intent3.getStringExtra("name");
                        arrayList.addAll(Arrays.asList(intent3.getStringArrayExtra("stop_ids")));
                    } else {
                        for (String str : Arrays.asList(intent3.getStringArrayExtra("stop_ids"))) {
                            if (!arrayList.contains(str)) {
                                arrayList.add(str);
                            }
                        }
                    }
                    // The label shows destinationStopName, which is only set when the list was
                    // empty before this pick.
                    String string = departures.getString(R.string.to_, departures.destinationStopName);
                    TextView textView = (TextView) departures.findViewById(R.id.stopFilterText);
                    textView.setText(string);
                    departures.updateFavoriteButton();
                    // Hides the timetable button, shows the filter bar and reloads the departures
                    // with the new stop ids.
                    departures.findViewById(R.id.timetableButton).setVisibility(View.GONE);
                    departures.findViewById(R.id.stopFilterContainer).setVisibility(View.VISIBLE);
                    departures.reload();
                    break;
                }
                break;
        }
    }

    @Override
    public Object call() {
        switch (this.kind) {
            case 1:
                // Only kind 1 returns a value, the result of cleanUp; the other kinds return null.
                return ((EventStore) this.target).cleanUp();
            case 2:
                ((Uploader) this.target).clientHealthMetricsStore.clear();
                return null;
            default:
                WorkInitializer initializer = (WorkInitializer) this.target;
                for (TransportContext context : initializer.store.getAll()) {
                    // Every context in the store is passed to the scheduler with the value 1.
                    initializer.scheduler.schedule(context, 1);
                }
                return null;
        }
    }

    @Override
    public void onResult(BillingResult result, java.util.List purchases) {
        BillingManager manager = (BillingManager) this.target;
        // 0 is BillingResponseCode.OK. Only on success is the list replaced; a failed query keeps
        // the earlier productDetails.
        if (result.a == 0) {
            manager.productDetails.clear();
            manager.productDetails.addAll(purchases);
        }
    }
}
