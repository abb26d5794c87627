/*
 * Turns a list of TransitStops.TripFilter items into trip rows: a full departure row with
 * scheduled, realtime and arrival times, delay text, fare, platform and pickup notes, or a
 * text-only label row. Binding by position reads the item, resolves six theme colors, then fills
 * each view of the StopViewHolder and shows or hides it. Each bind stores a String[] tag on the
 * holder, and the one shared click listener reads a String[] tag from the clicked view to open
 * StopDepartures for a stop or TripView for a linked trip. Binding can write back into an item
 * when its realtime fields hold -1, so items change as they are displayed.
 */
package lv.dravobex.pieturas;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Binds each TransitStops.TripFilter into a list_item_trip row. A rowType of 0 gives a full
 * departure row; any other value gives a text-only row built from label.
 */
public final class DepartureAdapter extends RecyclerView.e_2 {
    /**
     * The caller's list is kept as given, not copied; a() reports its size, binding reads items by
     * position, and binding may change those items.
     */
    public final List<TransitStops.TripFilter> departures;
    /**
     * Used for theme lookups, string resources and starting activities from clicks.
     */
    public final Context context;

    /**
     * Caches the nine row views found in list_item_trip, so binding does not search the layout
     * again.
     */
    public final class StopViewHolder extends RecyclerView.a0_2 {
        public final TextView stopName;
        public final TextView departureTime;
        public final TextView price;
        public final TextView timeDiff;
        public final TextView scheduledTime;
        public final ImageView accessible;
        public final TextView arrivalTime;
        public final TextView platformCode;
        public final TextView pickupDropOffText;

        public StopViewHolder(View view) {
            super(view);
            this.stopName = view.findViewById(R.id.stop_name);
            this.departureTime = view.findViewById(R.id.departure_time);
            this.price = view.findViewById(R.id.price);
            this.timeDiff = view.findViewById(R.id.time_diff);
            this.scheduledTime = view.findViewById(R.id.scheduled_time);
            this.accessible = view.findViewById(R.id.accessible);
            this.arrivalTime = view.findViewById(R.id.arrival_time);
            this.platformCode = view.findViewById(R.id.platform_code);
            this.pickupDropOffText = view.findViewById(R.id.pickup_drop_off_text);
        }
    }

    public DepartureAdapter(Context context, ArrayList<TransitStops.TripFilter> items) {
        this.departures = items;
        this.context = context;
    }

    @Override
    public final int a() {
        return this.departures.size();
    }

    /**
     * Full rows (rowType 0) return at the end of their block; every other rowType falls through to
     * the text-only block at the end.
     */
    @Override
    public final void g(RecyclerView.a0_2 viewHolder, int position) {
        boolean hasRealtime;
        StopViewHolder holder = (StopViewHolder) viewHolder;
        TransitStops.TripFilter tripFilter = this.departures.get(position);
        // One TypedValue is reused for all six lookups, so each color is copied out of data before
        // the next resolveAttribute overwrites it.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.primaryTextColor, typedValue, true);
        int primaryColor = typedValue.data;
        theme.resolveAttribute(R.attr.secondaryTextColor, typedValue, true);
        int secondaryColor = typedValue.data;
        theme.resolveAttribute(R.attr.thirdTextColor, typedValue, true);
        int thirdColor = typedValue.data;
        theme.resolveAttribute(R.attr.inTimeColor, typedValue, true);
        int inTimeColor = typedValue.data;
        theme.resolveAttribute(R.attr.lateColor, typedValue, true);
        int lateColor = typedValue.data;
        theme.resolveAttribute(R.attr.earlyColor, typedValue, true);
        int earlyColor = typedValue.data;
        if (tripFilter.rowType == 0) {
            // A holder last bound as a text-only row had these views hidden, so they are shown
            // again before being filled.
            holder.departureTime.setVisibility(View.VISIBLE);
            holder.price.setVisibility(View.VISIBLE);
            holder.platformCode.setVisibility(View.VISIBLE);
            holder.timeDiff.setVisibility(View.VISIBLE);
            holder.scheduledTime.setVisibility(View.VISIBLE);
            holder.accessible.setVisibility(View.VISIBLE);
            holder.arrivalTime.setVisibility(View.VISIBLE);
            // Times are seconds from midnight. Adding them to a fixed start day and formatting as
            // HH:mm keeps only the time of day, so 36000 shows 10:00 and 90000 wraps to 01:00.
            LocalDateTime scheduledDeparture = LocalDate.MIN.atStartOfDay().plusSeconds(tripFilter.departureTime);
            LocalDateTime arrival = LocalDate.MIN.atStartOfDay().plusSeconds(tripFilter.arrivalTime);
            // Stays null unless live data is used; the realtime branch below reads it only when
            // hasRealtime is true, which is set only where this is assigned.
            LocalDateTime realtimeDeparture = null;
            LocalDateTime shownDeparture = scheduledDeparture;
            if (tripFilter.live) {
                // -1 means no value: fall back to the scheduled time
                if (tripFilter.liveDeparture == -1) {
                    // This writes back into the shared list item. On the next bind
                    // live is false, so the row falls through to the
                    // scheduled-only display.
                    tripFilter.liveDeparture = tripFilter.departureTime;
                    tripFilter.live = false;
                }
                if (tripFilter.liveArrival == -1) {
                    // Missing liveArrival defaults to 20 s before the realtime departure, so
                    // 36000 becomes 35980. That value becomes the shown arrival.
                    tripFilter.liveArrival = tripFilter.liveDeparture - 20;
                }
                realtimeDeparture = LocalDate.MIN.atStartOfDay().plusSeconds(tripFilter.liveDeparture);
                arrival = LocalDate.MIN.atStartOfDay().plusSeconds(tripFilter.liveArrival);
                shownDeparture = realtimeDeparture;
                hasRealtime = true;
            } else {
                hasRealtime = false;
            }
            // The arrival is shown only when it differs from the shown departure by more than 90
            // s. For example, 36000 and 36120 differ by 120, so the arrival appears, while a
            // defaulted live arrival 20 s before departure leaves it blank.
            if (Math.abs(arrival.toLocalTime().toSecondOfDay() - shownDeparture.toLocalTime().toSecondOfDay()) > 90) {
                holder.arrivalTime.setText(arrival.format(DateTimeFormatter.ofPattern("HH:mm")));
            } else {
                holder.arrivalTime.setText("");
            }
            holder.accessible.setVisibility(tripFilter.accessible ? View.VISIBLE : View.GONE);
            holder.departureTime.setText(shownDeparture.format(DateTimeFormatter.ofPattern("HH:mm")));
            // The scheduled/realtime comparison runs only with live data and when status
            // is neither 1 nor 2. live can already be false here through the
            // write-back above, even with hasRealtime true.
            if (!tripFilter.live || !hasRealtime || tripFilter.status == 1 || tripFilter.status == 2) {
                holder.scheduledTime.setText("");
                if (tripFilter.historicalDelay == null) {
                    holder.timeDiff.setText("");
                } else {
                    holder.timeDiff.setTextColor(thirdColor);
                    // historicalDelay is treated as seconds and divided by 60 with truncation:
                    // -150 gives "-2", 150 gives "+2", and anything from -60 to 60 gives the
                    // on-time text.
                    holder.timeDiff.setText(tripFilter.historicalDelay.intValue() < -60 ? context.getString(R.string.usually_, "" + (tripFilter.historicalDelay.intValue() / 60)) : tripFilter.historicalDelay.intValue() > 60 ? context.getString(R.string.usually_, "+" + (tripFilter.historicalDelay.intValue() / 60)) : context.getString(R.string.usually_on_time));
                }
            } else {
                holder.departureTime.setText(realtimeDeparture.format(DateTimeFormatter.ofPattern("HH:mm")));
                holder.scheduledTime.setText(scheduledDeparture.format(DateTimeFormatter.ofPattern("HH:mm")));
                // Positive when the realtime departure is later than the scheduled one; a
                // scheduled 36000 and a realtime 36150 give 150 s.
                Duration difference = Duration.between(scheduledDeparture, realtimeDeparture);
                // Within ±60 s counts as on time.
                if (Math.abs(difference.getSeconds()) <= 60) {
                    // Strike-through is removed explicitly because paint flags stay on a view from
                    // an earlier late or early bind.
                    holder.scheduledTime.setPaintFlags(holder.scheduledTime.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.timeDiff.setText(context.getString(R.string.in_time));
                    holder.timeDiff.setTextColor(inTimeColor);
                    holder.scheduledTime.setText("");
                } else if (difference.getSeconds() > 60) {
                    // The scheduled time stays visible, struck through, next to the realtime
                    // departure.
                    holder.scheduledTime.setPaintFlags(holder.scheduledTime.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // toMinutes truncates, so 150 s late reads "+2" and 61 to 119 s late read
                    // "+1".
                    holder.timeDiff.setText(context.getString(R.string.late) + "+" + ((int) difference.toMinutes()));
                    holder.timeDiff.setTextColor(lateColor);
                } else {
                    holder.scheduledTime.setPaintFlags(holder.scheduledTime.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // No sign is added here because toMinutes is already negative, so 150 s early
                    // reads "-2".
                    holder.timeDiff.setText(context.getString(R.string.early) + ((int) difference.toMinutes()));
                    holder.timeDiff.setTextColor(earlyColor);
                }
            }
            // -1.0 marks no value. Otherwise the number is printed with two decimals in the
            // default locale plus a euro sign, so 1.5 gives "1.50€" or "1,50€" depending on the
            // locale.
            if (tripFilter.distance != -1.0d) {
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText(String.format(Locale.getDefault(), "%.2f", Double.valueOf(tripFilter.distance)) + "€");
            } else {
                holder.price.setText("");
                holder.price.setVisibility(View.GONE);
            }
            holder.stopName.setText(tripFilter.stopName);
            if (tripFilter.date == null) {
                // The tag holds kind, stop id, date and time. The click listener copies elements 1
                // to 3 into StopDepartures extras, so an item without a date sends null date and
                // time.
                holder.a.setTag(new String[]{"default", tripFilter.stopId, null, null});
            } else {
                // The date is written as yyyyMMdd, and the time is the scheduled departure, not
                // the realtime one, as HHmmss, so 36000 s becomes "100000".
                holder.a.setTag(new String[]{"default", tripFilter.stopId, tripFilter.date.format(DateTimeFormatter.ofPattern("yyyyMMdd")), scheduledDeparture.format(DateTimeFormatter.ofPattern("HHmmss"))});
            }
            // An empty platform string is treated like null and hides the track label.
            if (tripFilter.platform == null || tripFilter.platform.equals("")) {
                holder.platformCode.setVisibility(View.GONE);
            } else {
                holder.platformCode.setVisibility(View.VISIBLE);
                holder.price.setVisibility(View.VISIBLE);
                holder.platformCode.setText(context.getString(R.string.track_, tripFilter.platform));
            }
            // Cancelled rows (status 2) and rows without inSegment are dimmed to
            // thirdColor.
            if (tripFilter.inSegment && tripFilter.status != 2) {
                holder.departureTime.setTextColor(primaryColor);
                holder.stopName.setTextColor(primaryColor);
                holder.arrivalTime.setTextColor(secondaryColor);
                holder.price.setTextColor(secondaryColor);
                holder.platformCode.setTextColor(secondaryColor);
                holder.scheduledTime.setTextColor(secondaryColor);
                holder.accessible.setImageTintList(ColorStateList.valueOf(primaryColor));
            } else {
                holder.departureTime.setTextColor(thirdColor);
                holder.stopName.setTextColor(thirdColor);
                holder.arrivalTime.setTextColor(thirdColor);
                holder.price.setTextColor(thirdColor);
                holder.scheduledTime.setTextColor(thirdColor);
                holder.platformCode.setTextColor(thirdColor);
                holder.accessible.setImageTintList(ColorStateList.valueOf(thirdColor));
            }
            // Status 1 and 2 both strike through the departure time and stop name. Only status 2
            // also replaces the delay text with the cancelled label; this runs after the delay
            // block, so that label replaces any delay text.
            if (tripFilter.status == 1 || tripFilter.status == 2) {
                holder.departureTime.setPaintFlags(holder.departureTime.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.stopName.setPaintFlags(holder.stopName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                if (tripFilter.status == 2) {
                    holder.timeDiff.setVisibility(View.VISIBLE);
                    holder.timeDiff.setTextColor(lateColor);
                    holder.timeDiff.setText(context.getString(R.string.stopdep_canceled));
                }
            } else {
                // Strike-through is removed explicitly so a view bound earlier to a struck-through
                // item does not keep it.
                holder.departureTime.setPaintFlags(holder.departureTime.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.stopName.setPaintFlags(holder.stopName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // A null description means there is nothing to show, so the pickup and drop-off view
            // is hidden.
            String pickupDropOffDescription = TransitStops.describePickupDropOff(context, tripFilter.pickupType, tripFilter.dropOffType);
            if (pickupDropOffDescription != null) {
                holder.pickupDropOffText.setVisibility(View.VISIBLE);
                holder.pickupDropOffText.setText(pickupDropOffDescription);
                return;
            }
            holder.pickupDropOffText.setVisibility(View.GONE);
            return;
        }
        // Text-only row. Only rowType 1 gets a trip tag, and date must be non-null
        // for it.
        holder.stopName.setTextColor(thirdColor);
        holder.stopName.setText(tripFilter.label);
        // Every view a full row may show is hidden, and stop-name strike-through is removed, so
        // nothing from an earlier full-row bind of this holder stays visible.
        holder.departureTime.setVisibility(View.GONE);
        holder.price.setVisibility(View.GONE);
        holder.timeDiff.setVisibility(View.GONE);
        holder.scheduledTime.setVisibility(View.GONE);
        holder.accessible.setVisibility(View.GONE);
        holder.arrivalTime.setVisibility(View.GONE);
        holder.platformCode.setVisibility(View.GONE);
        holder.pickupDropOffText.setVisibility(View.GONE);
        holder.stopName.setPaintFlags(holder.stopName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        // The trip tag holds kind, trip id and ISO date, and a click opens TripView; other row
        // types get a null tag, so clicking them does nothing.
        if (tripFilter.rowType == 1) {
            holder.a.setTag(new String[]{"trip", tripFilter.linkedTripId, tripFilter.date.format(DateTimeFormatter.ISO_DATE)});
        } else {
            holder.a.setTag(null);
        }
    }

    @Override
    public final RecyclerView.a0_2 h(RecyclerView recyclerView, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView adds rows itself; every row
        // gets the same listener.
        View itemLayout = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.list_item_trip, recyclerView, false);
        itemLayout.setOnClickListener(this.clickListener);
        return new StopViewHolder(itemLayout);
    }

    /**
     * One listener serves all rows. It finds its target only from the clicked view's String[] tag,
     * so it holds no position, and a null tag or an unknown kind starts nothing.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            Intent intent;
            String[] tag = (String[]) view.getTag();
            if (tag != null) {
                if (tag[0].equals("default")) {
                    intent = new Intent(DepartureAdapter.this.context, StopDepartures.class);
                    intent.putExtra("stop_id", tag[1]);
                    intent.putExtra("date", tag[2]);
                    intent.putExtra("time", tag[3]);
                } else if (tag[0].equals("trip")) {
                    intent = new Intent(DepartureAdapter.this.context, TripView.class);
                    // An existing TripView in the task is reused and the activities above it are
                    // closed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("trip_id", tag[1]);
                    intent.putExtra("date", tag[2]);
                } else {
                    return;
                }
                DepartureAdapter.this.context.startActivity(intent);
            }
        }
    };
}
