/*
 * Reacts to choices in a RouteOverviewActivity spinner. It restyles the shown item with the
 * theme's app bar foreground color at size 16 and sets the activity's arriveBy flag from the
 * chosen position.
 */
package lv.dravobex.pieturas;

import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

public final class RouteSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final RouteOverviewActivity activity;

    public RouteSpinnerSelectionListener(RouteOverviewActivity routeOverviewActivity) {
        this.activity = routeOverviewActivity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // getChildAt(0) returns null when the spinner has no child view. Styling is then skipped,
        // but arriveBy is still set.
        TextView selected = (TextView) adapterView.getChildAt(0);
        if (selected != null) {
            // tint the selected text to match the app bar
            TypedValue value = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.appBarForegroundColor, value, true);
            selected.setTextColor(value.data);
            // setTextSize with a single float uses scaled pixels, so 16 means 16sp.
            selected.setTextSize(16.0F);
        }
        // Position 0 departs at the chosen time. Any other position arrives by it.
        activity.arriveBy = position != 0;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
