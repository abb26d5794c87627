/*
 * Handles clicks on the alert panel of StopDepartures, with the behavior picked by the action code
 * given at construction. Action 0 opens the link of the GtfsRealtime alert stored in the clicked
 * view's tag. Any other code moves the activity's shared alertIndex back by one, keeps it within
 * the activity's alerts list, and redraws through showAlert.
 */
package lv.dravobex.pieturas;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.google.transit.realtime.GtfsRealtime;

import java.util.ArrayList;

public final class AlertClickListener implements View.OnClickListener {
    /**
     * 0 selects opening the link; every other value selects stepping back.
     */
    public final int action;
    public final StopDepartures activity;

    public AlertClickListener(StopDepartures stopDepartures, int action) {
        this.action = action;
        this.activity = stopDepartures;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // open the alert's link, if it has one
                if (view.getTag() != null) {
                    GtfsRealtime.Alert alert = (GtfsRealtime.Alert) view.getTag();
                    if (alert.hasUrl()) {
                        try {
                            // Only the first translation's text is used as the link. Any
                            // exception, such as a malformed URI or no app to handle the VIEW
                            // intent, is swallowed, so the click does nothing.
                            if (alert.getUrl() != null && alert.getUrl().getTranslationCount() > 0) {
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(Uri.parse(alert.getUrl().getTranslation(0).getText()));
                                activity.startActivity(intent);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
                return;
            default:
                // step back to the previous alert
                if (--activity.alertIndex < 0) {
                    activity.alertIndex = 0;
                }
                ArrayList alerts = activity.alerts;
                // The index can be past the end if the list shrank. An empty list clears the alert
                // container instead of drawing; otherwise the index wraps to 0.
                if (alerts.size() <= activity.alertIndex) {
                    if (alerts.size() <= 0) {
                        ((LinearLayout) activity.findViewById(R.id.alertContainer)).removeAllViews();
                        return;
                    }
                    activity.alertIndex = 0;
                }
                activity.showAlert();
                return;
        }
    }
}
