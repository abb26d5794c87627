/*
 * Shows RouteInfo entries as route list rows, each with a title, an optional colored code badge
 * and an optional subtitle. Binding stores each entry's label as the holder's tag. The shared
 * click listener parses the clicked view's string tag to pick the next screen: a deeper
 * RouteListActivity level for agency or route tags, or StopDepartures for stop tags. Binding may
 * shorten an entry's code in place.
 */
package lv.dravobex.pieturas;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class RouteListAdapter extends RecyclerView.e_2 {
    /**
     * The caller's list is kept as given, and a() reports its size.
     */
    public final List<RouteInfo> routes;
    public final Context context;

    /**
     * Holds the title, route badge and subtitle views of list_item_route_list.
     */
    public final class RouteViewHolder extends RecyclerView.a0_2 {
        public final TextView title;
        public final TextView routeNumber;
        public final TextView subtitle;

        public RouteViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.itemTitle);
            this.routeNumber = (TextView) view.findViewById(R.id.route_num);
            this.subtitle = (TextView) view.findViewById(R.id.itemSubtitle);
        }
    }

    public RouteListAdapter(Context context, ArrayList<RouteInfo> items) {
        this.routes = items;
        this.context = context;
    }

    @Override
    public final int a() {
        return this.routes.size();
    }

    @Override
    public final void g(RecyclerView.a0_2 viewHolder, int position) {
        RouteViewHolder routeViewHolder = (RouteViewHolder) viewHolder;
        RouteInfo routeInfo = this.routes.get(position);
        routeViewHolder.title.setText(routeInfo.title);
        // The label is the string the click listener decodes, and its prefix picks the target
        // screen.
        routeViewHolder.a.setTag(routeInfo.label);
        // A 4 dp corner radius is converted to whole pixels and rounded up, so a density of 2.75
        // gives 11 px.
        int cornerRadius = (int) Math.ceil(this.context.getResources().getDisplayMetrics().density * 4.0f);
        if (routeInfo.showCode) {
            TextView textView = routeViewHolder.routeNumber;
            // Codes longer than 10 characters are cut to 10 plus "..." and written back into the
            // entry. A 12-character code becomes 13 characters, and later binds cut it to the same
            // value, so repeated binding changes nothing more.
            if (routeInfo.code.length() > 10) {
                routeInfo.code = routeInfo.code.substring(0, 10) + "...";
            }
            textView.setVisibility(View.VISIBLE);
            textView.setText(routeInfo.code);
            textView.setTextColor(routeInfo.textColor);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(routeInfo.badgeColor);
            gradientDrawable.setCornerRadius(cornerRadius);
            // The badge uses the entry's fill and text colors with a 1 px black outline.
            gradientDrawable.setStroke(1, Color.BLACK);
            textView.setBackground(gradientDrawable);
        } else {
            // The badge is hidden explicitly so a holder bound earlier with a badge does not keep
            // it.
            routeViewHolder.routeNumber.setVisibility(View.GONE);
        }
        String subtitleText = routeInfo.subtitle;
        // subtitle must be non-null; an empty one hides the subtitle view.
        if (!subtitleText.equals("")) {
            routeViewHolder.subtitle.setVisibility(View.VISIBLE);
            routeViewHolder.subtitle.setText(subtitleText);
            return;
        }
        routeViewHolder.subtitle.setVisibility(View.GONE);
    }

    @Override
    public final RecyclerView.a0_2 h(RecyclerView recyclerView, int viewType) {
        View itemLayout = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.list_item_route_list, recyclerView, false);
        itemLayout.setOnClickListener(this.clickListener);
        // One listener instance is shared by every row; it reads the target from the clicked
        // view's tag.
        return new RouteViewHolder(itemLayout);
    }

    // Tags start with "r" (agency, route or stop of a route) or "s" (plain stop)
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            String tag = (String) view.getTag();
            boolean startsWith = tag.startsWith("r");
            String extraKey = "stop_id";
            Intent intent = null;
            if (startsWith) {
                String rest = tag.substring(1);
                // After the "r" prefix, "agency_" and "route_" open RouteListActivity at level 2
                // or 3 with the rest of the tag as data, so "ragency_X" sends data "X".
                if (rest.startsWith("agency_")) {
                    intent = new Intent(RouteListAdapter.this.context, RouteListActivity.class);
                    intent.putExtra("level", 2);
                    // substring(7) drops the seven characters of "agency_", and substring(6) below
                    // drops the six of "route_".
                    tag = rest.substring(7);
                    intent.putExtra("data", tag);
                } else if (rest.startsWith("route_")) {
                    intent = new Intent(RouteListAdapter.this.context, RouteListActivity.class);
                    intent.putExtra("level", 3);
                    tag = rest.substring(6);
                    intent.putExtra("data", tag);
                } else if (rest.startsWith("stop,")) {
                    intent = new Intent(RouteListAdapter.this.context, StopDepartures.class);
                    intent.putExtra("stop_id", rest.split(",")[1]);
                    intent.putExtra("selectedRoutes", new String[] {rest.split(",")[3]});
                    if (rest.split(",").length >= 6) {
                        intent.putExtra("single_route_stop_sequence", rest.split(",")[5]);
                    }
                }
            } else if (tag.startsWith("s")) {
                // A plain stop tag is "s" followed by the stop id.
                tag = tag.substring(1);
                intent = new Intent(RouteListAdapter.this.context, StopDepartures.class);
                intent.putExtra(extraKey, tag);
            }
            // A tag with no recognized prefix leaves intent null, so the click does nothing.
            if (intent != null) {
                RouteListAdapter.this.context.startActivity(intent);
            }
        }
    };
}
