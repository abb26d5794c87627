/*
 * Binds stop-search results to rows of the list_item_stop layout in a RecyclerView. Each bind
 * picks a layout by the item's type: stop-like types show a name with coloured route badges, type
 * 4 shows a single route, and types 6 and 7 show a plain picker entry. Rows and badges share one
 * TagClickListener, which receives the String array set as the view's tag. Binding sorts the
 * item's steps list in place and rebuilds the badge list every time.
 */
package lv.dravobex.pieturas;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Adapter for stop search results. Every row and route badge gets a String array tag whose first
 * element is a bracketed marker naming the kind of entry (empty for a row without departures); what
 * the later elements mean depends on that marker.
 */
public final class StopListAdapter extends RecyclerView.e_2 {

    public final TagClickListener clickListener;
    public final Context context;
    public final List<StopSearchResult> items;

    /**
     * The list is kept as passed, not copied, so changes to it show up on the next bind.
     */
    public StopListAdapter(ArrayList arrayList, Context context, Activity mainActivity) {
        this.items = arrayList;
        this.context = context;
        this.clickListener = new TagClickListener(mainActivity);
    }

    /**
     * Reports the item count, which bounds the positions that are bound below.
     */
    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final void g(RecyclerView.a0_2 viewHolder, int stopIndex) {
        StopViewHolder holder = (StopViewHolder) viewHolder;
        // A position beyond the list leaves the holder untouched.
        if (stopIndex < this.items.size()) {
            StopSearchResult item = items.get(stopIndex);
            float scale = context.getResources().getDisplayMetrics().density;
            // Sizes are in dp, scaled by screen density and rounded up; at density 2.75 the radius
            // is ceil(11.0) = 11 px and each margin is ceil(5.5) = 6 px.
            int cornerRadius = (int) Math.ceil(4.0f * scale);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            float margin = 2.0f * scale;
            layoutParams.setMargins((int) Math.ceil(margin), (int) Math.ceil(margin), (int) Math.ceil(margin), (int) Math.ceil(margin));
            FlexboxLayout route_num_list = holder.routeNumList;
            // Old badges are cleared because a recycled holder still has the ones from its
            // previous item.
            route_num_list.removeAllViews();
            TextView stopName = holder.stopName;
            View origView = holder.a;
            TextView route_num = holder.routeNumber;
            TextView direction = holder.direction;
            TextView address = holder.address;
            int color;
            GradientDrawable gradientDrawable;
            switch (item.type) {
                // Types 1, 2, 3, 5 and 8 share this layout and differ only in their tags and in
                // whether the address line shows.
                case 1 , 2, 3, 5, 8:
                    stopName.setText(item.stopName);
                    // The sort reorders item.steps itself, so the badge order follows it.
                    item.steps.sort(new SortingComparator(0));
                    // The row tag is only set when there are departures. Otherwise the row gets a
                    // tag that no action takes, so a recycled view doesn't keep the tag of the item
                    // it showed before.
                    origView.setTag(new String[]{""});
                    // With stopIds, the stop tag has four elements: departures and route ids
                    // joined by "-ns-", and stop ids joined by "-nr-". Without them, it carries
                    // only the departures.
                    if (item.stopIds != null) {
                        if (item.departures.size() > 0) {
                            String[] tag;
                            // Type 5 tags carry the distance, name, longitude and latitude as
                            // strings.
                            if (item.type == 5) {
                                tag = new String[]{"[-picker-]", "" + item.distance, item.stopName, "" + item.lon, "" + item.lat};
                            } else if (item.type == 8) {
                                // The type 8 array has room for max(departures + 2, 4) elements;
                                // the name, the joined departures and the joined route ids fill
                                // slots 1 to 3.
                                tag = new String[Math.max(item.departures.size() + 2, 4)];
                                tag[0] = "[-return-stopdep-dest-]";
                                tag[1] = item.stopName;
                                tag[2] = String.join("-ns-", item.departures);
                                tag[3] = String.join("-ns-", item.routeIds);
                            } else {
                                tag = new String[]{"[-stop-]", String.join("-ns-", item.departures), String.join("-nr-", item.stopIds), String.join("-ns-", item.routeIds)};
                            }
                            origView.setTag(tag);
                        }
                    } else if (item.departures.size() > 0) {
                        if (item.type == 5) {
                            origView.setTag(new String[]{"[-picker-]", "" + item.distance, item.stopName, "" + item.lon, "" + item.lat});
                        } else {
                            // Without stopIds, the type 8 row tag has exactly four elements.
                            origView.setTag(item.type == 8 ? new String[]{"[-return-stopdep-dest-]", item.stopName, String.join("-ns-", item.departures), String.join("-ns-", item.routeIds)} : new String[]{"[-stop-]", String.join("-ns-", item.departures)});
                        }
                    }
                    route_num_list.setVisibility(View.VISIBLE);
                    // Route badges stop once their labels add up to more than 150 characters
                    int length = 0;
                    for (int i = 0; i < item.steps.size(); i++) {
                        if (i < item.steps.size()) {
                            StopRecord route1 = (StopRecord) item.steps.get(i);
                            TextView route_number = new TextView(context);
                            // The label length is added before the check, so the badge that pushes
                            // the total past 150 is not shown. For example, codes of 148 and then
                            // 3 characters reach 151, stop there and get the ellipsis below.
                            length += route1.code.length();
                            if (length > 150) {
                                break;
                            }
                            route_number.setText(route1.code);
                            route_number.setLayoutParams(layoutParams);
                            route_number.setTextSize(12.0f);
                            route_number.setPadding((int) Math.ceil(6.0f * scale), (int) Math.ceil(scale * 1.0f), (int) Math.ceil(6.0f * scale), (int) Math.ceil(scale * 1.0f));
                            color = Color.WHITE;
                            int text_color = Color.BLACK;
                            // If zoneId fails to parse, the badge is white with black text. If
                            // only parentId fails, the background is reset to white and the text
                            // stays black.
                            try {
                                color = Color.parseColor("#" + route1.zoneId);
                                text_color = Color.parseColor("#" + route1.parentId);
                            } catch (Exception ignored) {
                                color = Color.WHITE;
                            }
                            GradientDrawable background = new GradientDrawable();
                            background.setColor(color);
                            background.setCornerRadius(cornerRadius);
                            background.setStroke(1, Color.BLACK);
                            route_number.setBackground(background);
                            route_number.setTextColor(text_color);
                            // Each badge gets the shared listener and its own tag; only the stop
                            // tag names the badge's own record, through route1.shortName.
                            route_number.setOnClickListener(clickListener);
                            if (item.type == 5) {
                                route_number.setTag(new String[]{"[-picker-]", "" + item.distance, item.stopName, "" + item.lon, "" + item.lat});
                            } else if (item.type == 8) {
                                // The badge tag for type 8 has three elements and leaves out the
                                // route ids that the row tag carries.
                                String[] tag = new String[3];
                                tag[0] = "[-return-stopdep-dest-]";
                                tag[1] = item.stopName;
                                // As in the row tag, the departures are joined, since the reader
                                // splits the third element.
                                tag[2] = String.join("-ns-", item.departures);
                                route_number.setTag(tag);
                            } else {
                                // The stop badge tag swaps the row tag's joined stop ids for this
                                // route's shortName.
                                route_number.setTag(new String[]{"[-stop-]", String.join("-ns-", item.departures), route1.shortName, String.join("-ns-", item.routeIds)});
                            }
                            route_num_list.addView(route_number);
                        } else {
                            break;
                        }
                    }
                    // The ellipsis badge gets no tag and no listener.
                    if (length > 150) {
                        TextView route_number = new TextView(context);
                        route_number.setText("\u2026");
                        route_number.setLayoutParams(layoutParams);
                        route_number.setTextSize(16.0f);
                        route_num_list.addView(route_number);
                    }
                    // A headsign of a single space keeps the direction view visible but empty,
                    // while null or empty hides it.
                    if (!Objects.equals(item.headsign, null) && !Objects.equals(item.headsign, "")) {
                        direction.setVisibility(View.VISIBLE);
                        if (item.headsign.equals(" ")) {
                            direction.setText("");
                        } else {
                            direction.setText("" + item.headsign);
                        }
                    } else {
                        direction.setVisibility(View.GONE);
                    }
                    // The address line shows notes only for types 3 and 5.
                    if ((item.type != 3 && item.type != 5) || Objects.equals(item.notes, null) || Objects.equals(item.notes, "")) {
                        address.setVisibility(View.GONE);
                    } else {
                        address.setVisibility(View.VISIBLE);
                        address.setText(item.notes);
                    }
                    // The single route-number view is hidden because these types use the badge
                    // list instead.
                    route_num.setVisibility(View.GONE);
                    break;
                case 4:
                    address.setVisibility(View.GONE);
                    direction.setVisibility(View.GONE);
                    route_num_list.setVisibility(View.GONE);
                    route_num.setVisibility(View.VISIBLE);
                    // Type 4 rows show the route's description as the name and its code in the
                    // number badge, with the same colour fallback as the route badges.
                    stopName.setText(item.route.description);
                    route_num.setText(item.route.code);
                    color = Color.WHITE;
                    int textColor = Color.BLACK;
                    try {
                        color = Color.parseColor("#" + item.route.zoneId);
                        textColor = Color.parseColor("#" + item.route.parentId);
                    } catch (Exception ignored) {
                        color = Color.WHITE;
                    }

                    gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(color);
                    gradientDrawable.setCornerRadius(cornerRadius);
                    gradientDrawable.setStroke(1, Color.BLACK);
                    route_num.setBackground(gradientDrawable);
                    route_num.setTextColor(textColor);
                    // The route tag carries route.shortName as its only value.
                    origView.setTag(new String[]{"[-route-]", item.route.shortName});
                    break;
                case 6:
                    address.setVisibility(View.GONE);
                    direction.setVisibility(View.GONE);
                    route_num_list.setVisibility(View.GONE);
                    route_num.setVisibility(View.GONE);
                    stopName.setText(item.stopName);
                    // Type 6 rows use the same picker tag as type 5, with distance, name,
                    // longitude and latitude.
                    origView.setTag(new String[]{"[-picker-]", "" + item.distance, item.stopName, "" + item.lon, "" + item.lat});
                    break;
                case 7:
                    // Type 7 rows are picker entries labelled as a saved place in the address
                    // line.
                    address.setVisibility(View.VISIBLE);
                    direction.setVisibility(View.GONE);
                    route_num_list.setVisibility(View.GONE);
                    route_num.setVisibility(View.GONE);
                    stopName.setText(item.stopName);
                    address.setText(R.string.saved_place);
                    origView.setTag(new String[]{"[-picker-]", "" + item.distance, item.stopName, "" + item.lon, "" + item.lat});
            }
        }
    }

    @Override
    public final RecyclerView.a0_2 h(RecyclerView viewGroup, int viewType) {
        // The inflated row is not attached to the parent here, because the RecyclerView adds it
        // itself.
        StopViewHolder viewHolder = new StopViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_stop, viewGroup, false));
        // The listener is set once when the holder is created, so rebinding only changes the tag.
        viewHolder.a.setOnClickListener(this.clickListener);
        return viewHolder;
    }

    /**
     * Holds the row's child views so each bind skips the findViewById lookups.
     */
    public static final class StopViewHolder extends RecyclerView.a0_2 {

        public final TextView stopName;
        public final FlexboxLayout routeNumList;
        public final TextView direction;
        public final TextView address;
        public final TextView routeNumber;

        public StopViewHolder(View view) {
            super(view);
            this.stopName = view.findViewById(R.id.stopName);
            this.routeNumList = view.findViewById(R.id.routeNumList);
            this.direction = view.findViewById(R.id.direction);
            this.address = view.findViewById(R.id.address);
            this.routeNumber = view.findViewById(R.id.route_num);
        }
    }
}
