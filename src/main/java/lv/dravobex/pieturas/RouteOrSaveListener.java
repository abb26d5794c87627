/*
 * Handles a three-item dialog for a point that is not yet saved. Items 0 and 1 open
 * RouteOverviewActivity with the point as origin ("from" extras) or destination ("to" extras).
 * Item 2 swaps the dialog for one that asks for a name. Saving is handled by SavePlaceListener,
 * which gets this listener, the point and the name field; cancelling goes to DismissListener.
 */
package lv.dravobex.pieturas;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertController;

public final class RouteOrSaveListener implements DialogInterface.OnClickListener {
    public final MapActivity activity;
    public final String title;
    public final com.google.android.gms.maps.model.LatLng point;

    public RouteOrSaveListener(MapActivity activity, String title, com.google.android.gms.maps.model.LatLng point) {
        this.activity = activity;
        this.title = title;
        this.point = point;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        String title = this.title;
        com.google.android.gms.maps.model.LatLng point = this.point;
        MapActivity activity = this.activity;
        Intent intent;
        switch (which) {
            case 0:
                intent = new Intent(activity, RouteOverviewActivity.class);
                intent.putExtra("fromName", title);
                intent.putExtra("fromLat", point.latitude);
                intent.putExtra("fromLon", point.longitude);
                activity.startActivity(intent);
                return;
            case 1:
                intent = new Intent(activity, RouteOverviewActivity.class);
                intent.putExtra("toName", title);
                intent.putExtra("toLat", point.latitude);
                intent.putExtra("toLon", point.longitude);
                activity.startActivity(intent);
                return;
            case 2:
                // The second dialog uses the save_location, save and cancel strings and shows this
                // point's title.
                androidx.appcompat.app.d_2.a_2 builder = new androidx.appcompat.app.d_2.a_2(activity);
                AlertController.b_2 params = builder.a;
                params.d = params.a.getText(R.string.save_location);
                params.f = title;
                // The name field carries the point as its tag and is also handed, together with
                // the point, to SavePlaceListener.
                EditText placeName = new EditText(activity);
                placeName.setTag(point);
                params.o = placeName;
                DialogInterface.OnClickListener saveListener = new SavePlaceListener(this, point, placeName);
                params.g = params.a.getText(R.string.save);
                params.h = saveListener;
                DialogInterface.OnClickListener noAction = new DismissListener();
                params.i = params.a.getText(R.string.cancel);
                params.j = noAction;
                // The choice dialog is dismissed before the save dialog is built and shown, so the
                // two are never open together.
                dialog.dismiss();
                androidx.appcompat.app.d_2 alert = builder.a();
                alert.show();
                return;
            default:
                return;
        }
    }
}
