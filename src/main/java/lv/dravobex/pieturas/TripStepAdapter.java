/*
 * RecyclerView adapter that shows each RouteSegment as a card with a time range, total duration,
 * price and one row per leg built in code. onCreateViewHolder inflates the item layout and caches
 * its child views in TripViewHolder. onBindViewHolder fills a holder for one position, clearing
 * and rebuilding the leg rows because holders are recycled. Transit legs get a mode icon, a
 * coloured route badge and the ride time to a stop; walking legs get a walk icon and a rounded
 * distance. Tapping a card passes its segment to TripClickListener.
 */
package lv.dravobex.pieturas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class TripStepAdapter extends RecyclerView.Adapter {
    /**
     * The list passed in is kept by reference, and items are read by position in bind and counted
     * in getItemCount.
     */
    public final List<RouteSegment> trips;
    public final Context context;

    public TripStepAdapter(Context context, ArrayList<RouteSegment> trips) {
        this.trips = trips;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Izveidot jauno skata turētāju
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so layout parameters from the XML apply.
        View view = inflater.inflate(R.layout.list_item_navtrip, parent, false);
        return new TripViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "StringFormatMatches"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TripViewHolder holder = (TripViewHolder) viewHolder;
        RouteSegment trip = trips.get(position);

        // Iestatīt sākuma un gala laiku
        holder.timeText.setText(trip.startTime.format(DateTimeFormatter.ofPattern("HH:mm")) + "–" + trip.endTime.format(DateTimeFormatter.ofPattern("HH:mm")));

        // Iestatīt ceļojuma ilgumu
        long duration = Duration.between(trip.startTime, trip.endTime).toMinutes();
        // Whole minutes are split into hours and the rest: 135 minutes gives "2" + hours_short + "
        // 15" + minutes_short; under 60 only minutes show.
        StringBuilder s = new StringBuilder();
        if (duration >= 60) {
            s.append(duration / 60).append(context.getString(R.string.hours_short)).append(" ");
        }
        s.append(duration % 60).append(context.getString(R.string.minutes_short));
        holder.durationText.setText(s.toString());

        // Iestatīt ceļojuma cenu
        if (trip.totalPrice >= 0) {
            // A negative totalPrice leaves the price empty; otherwise two decimals use the device
            // locale, so 1.5 becomes "1,50€" in a comma locale.
            holder.priceText.setText(String.format(Locale.getDefault(), "%.2f", trip.totalPrice) + "€");
        } else {
            holder.priceText.setText("");
        }

        holder.accessibleIcon.setVisibility(View.GONE);
        
        // Dinamiski izveidojam trip soļus ( ikonas un numuri )

        float dp1 = context.getResources().getDisplayMetrics().density; // 1 dp
        // density converts dp to pixels; at density 2.625, 4 dp is 10.5 px and radius rounds up to
        // 11.
        float dp4 = dp1 * 4; // 4 dp
        int radius = (int) Math.ceil(dp4);

        // Lai iegūtu tēmas krāsas
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // With resolveRefs true, data holds the resolved colour, which is read right away because
        // the same TypedValue is reused by the next calls.
        theme.resolveAttribute(R.attr.primaryTextColor, typedValue, true);
        int primaryTextColor = typedValue.data;
        theme.resolveAttribute(R.attr.secondaryTextColor, typedValue, true);
        theme.resolveAttribute(R.attr.thirdTextColor, typedValue, true);

        LinearLayout stepList = holder.stepList;
        // A recycled holder still has the rows of its previous trip; without clearing, the old and
        // new legs would pile up.
        stepList.removeAllViews(); // noņemt iepriekš pievienotos soļus

        // Dinamiski izveidojam ikonas priekš trip
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 48);
        // A single params object is shared by every icon in this bind; its height of 48 is raw
        // pixels, with about 1 dp of margin above and below.
        imageViewParams.setMargins(0, (int) Math.ceil(dp1), 0, (int) Math.ceil(dp1));

        // A segment with null legs shows only its time, duration and price.
        if (trip.legs != null) {
            for (TripInfo step: trip.legs) {
                // Izveidojam layout katram trip solim
                LinearLayout childLayout = new LinearLayout(context);
                childLayout.setOrientation(LinearLayout.HORIZONTAL);
                // This padding of 4 is in pixels, not dp.
                childLayout.setPadding(0, 4, 0, 4);
                childLayout.setGravity(Gravity.CENTER_VERTICAL);

                if (step.transitLeg) {
                    // Brauciens ar sabiedrisko transportu
                    StopRecord route = step.route;

                    // Izveidojam ikonu trip solim
                    ImageView childView = new ImageView(context);
                    childView.setLayoutParams(imageViewParams);
                    childView.setImageTintList(ColorStateList.valueOf(primaryTextColor));
                    // sequence holds route_type from RouteLoader: 0 and 900 show a tram, 2 a
                    // train, 3 a bus, 11 and 800 a trolleybus, 4 a boat; any other value leaves
                    // the icon empty.
                    switch (route.sequence) {
                        case 0: // Tramvaja
                        case 900: // Tramvaja
                            childView.setImageResource(R.drawable.ic_tram_24dp);
                            break;
                        case 2: // Vilciena
                            childView.setImageResource(R.drawable.ic_train_24dp);
                            break;
                        case 3: // Autobusa
                            childView.setImageResource(R.drawable.ic_directions_bus_24dp);
                            break;
                        case 800: // Trolejbusa
                        case 11: // Trolejbusa
                            childView.setImageResource(R.drawable.ic_directions_trolleybus_24dp);
                            break;
                        case 4: // Kuģa
                            childView.setImageResource(R.drawable.ic_directions_boat_24dp);
                            break;
                    }
                    childLayout.addView(childView);

                    // Izveidojam numuru priekš trip soļa
                    TextView childNumber = new TextView(context);
                    LinearLayout.LayoutParams numberParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    numberParams.setMargins(0, 0, (int) Math.ceil(dp1 * 2), 0);

                    // A null or empty code falls back to description, then to "". The result is
                    // written back into the StopRecord, so later binds of the same route see the
                    // replaced text.
                    if (route.code == null) {
                        route.code = (route.description != null ? route.description : "");
                    } else {
                        if (route.code.equals("")) {
                            route.code = (route.description != null ? route.description : "");
                        }
                    }
                    // Longer codes are cut to 10 characters plus "...", so "ABCDEFGHIJKL" becomes
                    // "ABCDEFGHIJ..."; a later bind cuts that again and gets the same text.
                    if (route.code.length() > 10) {
                        route.code = route.code.substring(0, 10) + "...";
                    }

                    childNumber.setText(route.code);
                    childNumber.setLayoutParams(numberParams);
                    childNumber.setTextSize(12);
                    childNumber.setPadding((int) Math.ceil(dp4), (int) Math.ceil(dp1), (int) Math.ceil(dp4), (int) Math.ceil(dp1));

                    int backgroundColor = Color.WHITE;
                    int text_color = Color.BLACK;

                    // zoneId and parentId are hex colours without "#". A null or invalid value
                    // makes parseColor throw, which gives a white badge; the text stays black if
                    // it had not been set yet.
                    try {
                        // BackgroundColor
                        backgroundColor = Color.parseColor("#" + route.zoneId);
                        // Teksta krāsa
                        text_color = Color.parseColor("#" + route.parentId);
                    } catch (Exception ex) {
                        // nederīga krāsa - balts fons
                        backgroundColor = Color.WHITE;
                    }

                    GradientDrawable shape = new GradientDrawable();
                    shape.setColor(backgroundColor);
                    shape.setCornerRadius(radius);
                    // The badge outline is a 1-pixel black stroke around the rounded background.
                    shape.setStroke(1, Color.BLACK);
                    childNumber.setBackground(shape);
                    childNumber.setTextColor(text_color);

                    childLayout.addView(childNumber);

                    TextView childLabel = new TextView(context);
                    childLabel.setTextColor(primaryTextColor);
                    childLabel.setTextSize(16);

                    // Ride time is formatted like the total but with no space, so 75 minutes gives
                    // "1" + hours_short + "15" + minutes_short, followed by the target stop in
                    // quotes.
                    long routeDuration = Duration.between(step.departureTime, step.arrivalTime).toMinutes();
                    StringBuilder sh = new StringBuilder();
                    if (routeDuration >= 60) {
                        sh.append(routeDuration / 60).append(context.getString(R.string.hours_short));
                    }
                    sh.append(routeDuration % 60).append(context.getString(R.string.minutes_short));
                    childLabel.setText(sh.toString() + " -> '" + step.toStop + "'");
                    childLayout.addView(childLabel);

                } else {
                    ImageView walkingIcon = new ImageView(context);
                    walkingIcon.setImageDrawable(e.a_2.a(context, R.drawable.ic_directions_walk_24px));
                    walkingIcon.setLayoutParams(imageViewParams);
                    walkingIcon.setImageTintList(ColorStateList.valueOf(primaryTextColor)); // Set initial color

                    childLayout.addView(walkingIcon);

                    TextView walkingLabel = new TextView(context);
                    walkingLabel.setTextColor(primaryTextColor);
                    walkingLabel.setTextSize(16);

                    // Distance is cut to whole metres. From 1000 it shows one decimal in km, so
                    // 1530 becomes 1.5. Above 50 it rounds down to a multiple of 50, so 237
                    // becomes 200. At 50 or less it shows unchanged.
                    int walkDistance = (int) step.distance;
                    String dist = walkDistance >= 1000 ? String.format(Locale.getDefault(), "%.1f", walkDistance / 1000d) + context.getString(R.string.kilometre_short) : (walkDistance > 50 ? walkDistance - (walkDistance % 50) : walkDistance) + context.getString(R.string.metre_short);
                    // Only the literal toStop "Destination" uses the _to_destination string with
                    // the distance filled in; any other stop shows the distance, an arrow and the
                    // quoted name.
                    walkingLabel.setText(step.toStop.equals("Destination") ? context.getString(R.string._to_destination, dist) : (dist + " -> '" + step.toStop + "'"));
                    childLayout.addView(walkingLabel);
                }

                stepList.addView(childLayout);
            }
        }

        // Iestatīt klausītāju, lai atvērtu maršruta detalizēts skats pēc pieskaršanas
        TripClickListener tripClickListener = new TripClickListener(this, trip);
        // Each bind sets a new listener holding this position's segment, replacing the one a
        // recycled holder had.
        holder.itemView.setOnClickListener(tripClickListener);
    }

    @Override
    public int getItemCount() {
        return trips.size();
    }

    // RecyclerView skata turētaja klase
    public static final class TripViewHolder extends RecyclerView.ViewHolder {
        // priekš katra saraksta vienuma
        public final TextView timeText;
        public final TextView durationText;
        public final LinearLayout stepList;
        public final ImageView accessibleIcon;
        public final TextView priceText;

        /**
         * Child views are looked up once per inflated row so binds don't search the hierarchy; an
         * id missing from list_item_navtrip would leave that field null.
         */
        public TripViewHolder(View tripView) {
            super(tripView);
            timeText = tripView.findViewById(R.id.time_from_to);
            durationText = tripView.findViewById(R.id.duration);
            stepList = tripView.findViewById(R.id.step_list);
            accessibleIcon = tripView.findViewById(R.id.accessible);
            priceText = tripView.findViewById(R.id.price);
        }
    }
}
