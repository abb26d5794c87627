/*
 * Handles a click using the String[] stored as the view's tag: element 0 picks the action and the
 * later elements carry its data. Route and stop tags build an Intent and start a new screen from
 * the view's context. Picker and destination tags instead set an OK result on the given activity
 * and finish it. A tag whose first element matches none of the four does nothing.
 */
package lv.dravobex.pieturas;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public final class TagClickListener implements View.OnClickListener {
    public final Activity activity;

    public TagClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;

        // The tag must be a String[] with at least one element; a null tag throws
        // NullPointerException on tags[0].
        String[] tags = (String[]) view.getTag();
        if (tags[0].equals("[-route-]")) {
            intent = new Intent(view.getContext(), RouteListActivity.class);
            intent.putExtra("level", 3);
            intent.putExtra("data", ((String[]) view.getTag())[1]);
        } else if (tags[0].equals("[-stop-]")) {
            intent = new Intent(view.getContext(), StopDepartures.class);
            // Index 1 joins stop ids with "-ns-", so "a-ns-b" becomes {"a", "b"}; index 2 may join
            // selected routes with "-nr-", and index 3 may hold destination stops.
            intent.putExtra("stop_ids", ((String[]) view.getTag())[1].split("-ns-"));
            String[] tagParts = (String[]) view.getTag();
            if (tagParts.length > 2) {
                intent.putExtra("selectedRoutes", tagParts[2].split("-nr-"));
            }
            if (tagParts.length > 3) {
                intent.putExtra("destination_stop_ids", tagParts[3].split("-ns-"));
            }
        } else if (tags[0].equals("[-picker-]")) {
            // Atgriezt koordinātes
            Intent lDataIntent = new Intent();
            // Picker tags need numeric text at indices 3 and 4; parseDouble throws
            // NumberFormatException on non-numeric text and NullPointerException on null.
            lDataIntent.putExtra("lat", Double.parseDouble(tags[3]));
            lDataIntent.putExtra("lon", Double.parseDouble(tags[4]));
            // A null name becomes "", so the returned result always carries a name extra.
            if (tags[2] == null) {
                tags[2] = "";
            }
            lDataIntent.putExtra("name", tags[2]);
            activity.setResult(Activity.RESULT_OK, lDataIntent);
            activity.finish();
        } else if (tags[0].equals("[-return-stopdep-dest-]")) {
            Intent lDataIntent = new Intent();
            lDataIntent.putExtra("name", tags[1]);
            lDataIntent.putExtra("stop_ids", tags[2].split("-ns-"));
            activity.setResult(Activity.RESULT_OK, lDataIntent);
            activity.finish();
        }

        // Only the route and stop branches create an Intent; the result branches finish the
        // activity instead, so nothing is started.
        if (intent != null) {
            view.getContext().startActivity(intent);
        }
    }
}
