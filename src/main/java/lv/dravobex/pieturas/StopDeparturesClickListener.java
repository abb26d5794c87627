/*
 * Handles three kinds of click on the StopDepartures screen, chosen by the action given at
 * construction. Action 0 toggles a route's short name in the selected-route set and reloads
 * departures with the new filter. Action 1 hides, for the current week, the alert stored in the
 * clicked view's tag and removes its card. Any other action moves on to the next alert and wraps
 * to the first. Actions 0 and 1 rely on the view's tag holding a StopRecord or a
 * GtfsRealtime.Alert respectively.
 */
package lv.dravobex.pieturas;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.transit.realtime.GtfsRealtime;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

public final class StopDeparturesClickListener implements View.OnClickListener {
    public final StopDepartures departures;
    public final int action;

    public StopDeparturesClickListener(StopDepartures departures, int action) {
        this.action = action;
        this.departures = departures;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                departures.getClass();
                StopRecord route = (StopRecord) view.getTag();
                // Clicking the same route twice leaves the selection as it was.
                if (departures.selectedRoutes.contains(route.shortName)) {
                    departures.selectedRoutes.remove(route.shortName);
                } else {
                    departures.selectedRoutes.add(route.shortName);
                }
                // The filter is applied before loading starts.
                departures.applyRouteFilter();
                departures.startLoading();
                break;
            case 1:
                departures.getClass();
                if (view.getTag() != null) {
                    SharedPreferences.Editor editor = departures.getSharedPreferences("HiddenAlerts", Context.MODE_PRIVATE).edit();
                    GtfsRealtime.Alert alert = (GtfsRealtime.Alert) view.getTag();
                    ArrayList alerts = departures.alerts;
                    // The hide key is the first header translation, the first description
                    // translation, then the week-based year and the week number. For example,
                    // header "A" and description "B" give "AB" plus those digits, so the alert
                    // shows again the next week. An alert with no translations throws here.
                    editor.putBoolean(alert.getHeaderText().getTranslation(0).getText() + alert.getDescriptionText().getTranslation(0).getText() + LocalDate.now().format(DateTimeFormatter.ofPattern("Yw")), true);
                    editor.apply();
                    // The removal matches by equals against the tag, so the tag must be that Alert
                    // or an equal one for the list entry to go.
                    alerts.remove((GtfsRealtime.Alert) view.getTag());
                    // After a dismissal, display restarts from the first remaining alert, or the
                    // index becomes -1 when none remain.
                    if (alerts.size() > 0) {
                        departures.alertIndex = 0;
                    } else {
                        departures.alertIndex = -1;
                    }
                    try {
                        ((LinearLayout) departures.findViewById(R.id.alertContainer)).removeView((ConstraintLayout) view.getParent());
                    } catch (Exception unused) {
                    }
                    departures.showAlert();
                    break;
                }
                break;
            default:
                // Example: with three alerts at index 2, the increment gives 3, which is not below
                // the size, so the index wraps to 0. With no alerts, the container is emptied and
                // showAlert is skipped.
                departures.alertIndex++;
                ArrayList alerts = departures.alerts;
                if (alerts.size() <= departures.alertIndex) {
                    if (alerts.size() > 0) {
                        departures.alertIndex = 0;
                    } else {
                        ((LinearLayout) departures.findViewById(R.id.alertContainer)).removeAllViews();
                        return;
                    }
                }
                departures.showAlert();
                break;
        }
    }
}
