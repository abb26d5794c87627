/*
 * Runs one of several unrelated small tasks, picked by the integer tag d, against the object e,
 * which each case casts to the type it needs. Tag 0 gives a k_2 dialog its default back handling.
 * Tag 3 loads a font, builds emoji metadata and reports the result to a callback. Tags 5 and 6
 * register an observer and recompute database-backed live data. Tag 12 builds the leg cards of a
 * NavTripDetails screen, and tags 13 and above refresh list adapters. Any throwable, checked or
 * not, leaves run() unchanged through rethrow$.
 */
package androidx.activity;

import a0.s_2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.RemoteException;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.h1_2;
import androidx.cardview.widget.CardView;

import com.google.android.material.sidesheet.SideSheetBehavior;

import j7.l0_2;

import java.nio.MappedByteBuffer;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import lv.dravobex.pieturas.BillingManager;
import lv.dravobex.pieturas.GtfsDatabases;
import lv.dravobex.pieturas.NavTripDetails;
import lv.dravobex.pieturas.R;
import lv.dravobex.pieturas.RouteClickListener;
import lv.dravobex.pieturas.RouteListActivity;
import lv.dravobex.pieturas.RouteOverviewActivity;
import lv.dravobex.pieturas.StopRecord;
import lv.dravobex.pieturas.TripInfo;
import lv.dravobex.pieturas.UiUpdateTask;

import y0.q_2;
import y0.r_2;

public final class j_2 implements Runnable {
    /**
     * Chooses the case in run(); any value not matched by a case label, such as 7 or anything
     * above 13, falls through to the default branch.
     */
    public final int d;
    /**
     * Target of the task; each case casts it, so a tag paired with an object of the wrong type
     * fails with ClassCastException when run.
     */
    public final Object e;

    public j_2(int i, Object obj) {
        this.d = i;
        this.e = obj;
    }

    @Override
    public final void run() {
        // The whole switch sits in one try so that rethrow$ can pass any throwable, including
        // checked ones, out of run() unchanged.
        try {
            switch (this.d) {
                case 0:
                    k_2.d((k_2) this.e);
                    return;
                case 1:
                    ((Toolbar) this.e).l();
                    return;
                case 2:
                    ((h1_2) this.e).a();
                    throw null;
                case 3: {
                    // Builds emoji metadata from a fetched font and hands it, or the failure, to
                    // loader.h; loader.d is the lock shared with code that sets or clears h.
                    androidx.emoji2.text.l.b_2 loader = (androidx.emoji2.text.l.b_2) this.e;
                    Object lock = loader.d;
                    // If no callback is registered there is no one to report to, so the load is
                    // skipped entirely.
                    synchronized (lock) {
                        if (loader.h == null) {
                            return;
                        }
                    }

                    try {
                        f0.m_2 fontInfo = loader.d();
                        int resultCode = fontInfo.e;
                        if (resultCode == 2) {
                            synchronized (loader.d) {
                            }
                        }

                        // Any nonzero status aborts here, and the outer catch reports it to the
                        // callback as a failure.
                        if (resultCode != 0) {
                            throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                        }
                        androidx.emoji2.text.n_2 metadataRepo;
                        try {
                            // Each trace section opened with a(...) is closed with b() on both the
                            // normal and the error path, so the begin and end calls stay balanced
                            // even when creation throws.
                            int traceState = e0.i_2.a;
                            e0.i_2.a_2.a("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            androidx.emoji2.text.l.a_2 fontProviderHelper = loader.c;
                            Context context = loader.a;
                            fontProviderHelper.getClass();
                            f0.m_2[] fonts = new f0.m_2[]{fontInfo};
                            // The typeface is built from a one-element array holding just this
                            // font entry.
                            Typeface typeface = a0.l.a.b(context, fonts, 0);
                            // Both the mapped font file and the typeface are required; if either
                            // is null the load fails with "Unable to open file.".
                            MappedByteBuffer buffer = s_2.e(loader.a, fontInfo.a);
                            if (buffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                e0.i_2.a_2.a("EmojiCompat.MetadataRepo.create");
                                metadataRepo = new androidx.emoji2.text.n_2(typeface, androidx.emoji2.text.m_2.a(buffer));
                            } catch (Throwable error) {
                                int traceStateOnError = e0.i_2.a;
                                e0.i_2.a_2.b();
                                throw error;
                            }
                            e0.i_2.a_2.b();
                        } catch (Throwable error) {
                            int traceStateOnError = e0.i_2.a;
                            e0.i_2.a_2.b();
                            throw error;
                        }

                        e0.i_2.a_2.b();
                        // The callback is read again under the lock because it may have been
                        // cleared while the font loaded; a cleared callback just drops the result.
                        synchronized (loader.d) {
                            androidx.emoji2.text.f_2.h_2 callback = loader.h;
                            if (callback != null) {
                                callback.b(metadataRepo);
                            }
                        }

                        // loader.b() runs after both success and failure, so it is always the
                        // final step of a load.
                        loader.b();
                    } catch (Throwable error) {
                        synchronized (loader.d) {
                            androidx.emoji2.text.f_2.h_2 callback = loader.h;
                            if (callback != null) {
                                callback.a(error);
                            }
                        }

                        loader.b();
                    }
                    return;
                }
                case 4:
                    f_2.e(this.e);
                    b7.h_2.e(null, "this$0");
                    throw null;
                case 5: {
                    y0.k_2 client = (y0.k_2) this.e;
                    b7.h_2.e(client, "this$0");

                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }

                        // Registration happens only when client.g is set; the value returned by N
                        // is stored in client.e before the observer is added to the tracker.
                        y0.g_2 service = client.g;
                        if (service != null) {
                            client.e = service.N(client.h, client.a);
                            y0.i_2 tracker = client.b;
                            y0.i_2.c observer = client.f;
                            if (observer == null) {
                                b7.h_2.h("observer");
                                throw null;
                            }

                            tracker.a(observer);
                        }
                    } catch (RemoteException exception) {
                        Log.w("ROOM", "Cannot register multi-instance invalidation callback", exception);
                    }
                    return;
                }
                case 6: {
                    r_2 liveData = (r_2) this.e;
                    b7.h_2.e(liveData, "this$0");
                    // The compareAndSet on s lets only the first run add the observer to the
                    // tracker; later runs skip this step.
                    if (liveData.s.compareAndSet(false, true)) {
                        y0.i_2 tracker = liveData.l.e;
                        q_2 observer = liveData.p;
                        tracker.getClass();
                        b7.h_2.e(observer, "observer");
                        tracker.a(new y0.i_2.e_2(tracker, observer));
                    }

                    AtomicBoolean invalid;
                    int computed;
                    // Flag r lets only one thread compute at a time, and flag q marks the data as
                    // stale. While q can be flipped from true to false, o.call() runs again and
                    // its result is kept. Once q stays false, the last result is posted through h,
                    // and only if a computation happened. Example: q true, so call() gives v1 and
                    // computed is 1; q is now false, so h(v1) runs and r is released. If q was set
                    // again meanwhile, the outer loop repeats.
                    do {
                        AtomicBoolean computing = liveData.r;
                        boolean started = computing.compareAndSet(false, true);
                        invalid = liveData.q;
                        if (started) {
                            Object value = null;
                            computed = 0;
                            while (true) {
                                boolean wasInvalid;
                                Throwable error;
                                try {
                                    wasInvalid = invalid.compareAndSet(true, false);
                                } catch (Throwable thrown) {
                                    error = thrown;
                                    // The computing flag is released before any rethrow; otherwise
                                    // a failure would leave it set and block every later
                                    // computation.
                                    computing.set(false);
                                    throw error;
                                }
                                try {
                                    if (wasInvalid) {
                                        try {
                                            value = liveData.o.call();
                                            computed = 1;
                                            continue;
                                        } catch (Exception exception) {
                                            // Exceptions from the query are wrapped, and the catch
                                            // below releases the computing flag before the wrapped
                                            // exception propagates.
                                            throw new RuntimeException("Exception while computing database live data.",
                                                    exception);
                                        }
                                    }
                                    if (computed != 0) {
                                        liveData.h(value);
                                    }
                                } catch (Throwable thrown) {
                                    error = thrown;
                                    computing.set(false);
                                    throw error;
                                }
                                computing.set(false);
                                break;
                            }
                        } else {
                            // Another thread holds the computing flag, so this run neither
                            // computes nor loops and leaves the work to that thread.
                            computed = 0;
                        }
                    } while (computed != 0 && invalid.get());
                    return;
                }
                case 8: {
                    SideSheetBehavior.c settleRunnable = (SideSheetBehavior.c) this.e;
                    // b is cleared first, then the step is re-run through a(...) while the drag
                    // helper's g() still reports true, or handed to s(...) once the behaviour's
                    // state h equals 2.
                    settleRunnable.b = false;
                    SideSheetBehavior behavior = settleRunnable.this$0;
                    p0.c dragHelper = behavior.i;
                    if (dragHelper != null && dragHelper.g()) {
                        settleRunnable.a(settleRunnable.a);
                    } else if (behavior.h == 2) {
                        behavior.s(settleRunnable.a);
                    }
                    return;
                }
                case 9:
                    ((f5.g_2) this.e).t(true);
                    return;
                case 10: {
                    b7.m_2 ref = (b7.m_2) this.e;
                    // The handle held in ref.d may be null, in which case nothing is disposed.
                    l0_2 disposable = (l0_2) ref.d;
                    if (disposable != null) {
                        disposable.a();
                    }
                    return;
                }
                case 11: {
                    CardView card = (CardView) this.e;
                    // The card is only ever made visible here; when a standard monthly purchase
                    // exists, its visibility is left as it was.
                    if (!BillingManager.getInstance().hasStandardMonthPurchase()) {
                        card.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                case 12: { // navTripDetails
                    NavTripDetails activity = (NavTripDetails) this.e;
                    Resources resources = activity.getResources();
                    // Corner radius is 4 dp converted to pixels and rounded up, for example
                    // density 2.75 gives 11.0 and so 11 px, and density 1.5 gives 6 px.
                    double corners = resources.getDisplayMetrics().density * 4.0;
                    int cornerRadius = (int) Math.ceil(corners);
                    ViewGroup detailsContainer = (ViewGroup) activity.findViewById(R.id.detailsPane);
                    TypedValue ta = new TypedValue();
                    Resources.Theme theme = activity.getTheme();
                    theme.resolveAttribute(R.attr.primaryTextColor, ta, true);
                    theme.resolveAttribute(R.attr.secondaryTextColor, ta, true);
                    // The same TypedValue is reused for each lookup, so each colour must be read
                    // from ta.data right after its own resolveAttribute call.
                    theme.resolveAttribute(R.attr.inTimeColor, ta, true);
                    int OnTimeTextColor = ta.data;
                    theme.resolveAttribute(R.attr.lateColor, ta, true);
                    int lateTextColor = ta.data;
                    theme.resolveAttribute(R.attr.earlyColor, ta, true);
                    int earlyTextColor = ta.data;
                    // Title is the plan's start and end times, for example "08:15–09:02".
                    String planTitle = activity.planStore.startTime.format(DateTimeFormatter.ofPattern("HH:mm")) + "–" + activity.planStore.endTime.format(DateTimeFormatter.ofPattern("HH:mm"));
                    // A negative total price leaves the title without a price; 1.5 becomes "
                    // (1.50€)", with the decimal separator of the default locale.
                    if (activity.planStore.totalPrice >= 0.0) {
                        planTitle = planTitle + " (" + String.format(Locale.getDefault(), "%.2f", activity.planStore.totalPrice) + "€)";
                    }

                    ((TextView) activity.findViewById(R.id.title)).setText(planTitle);

                    // A transit leg gets a transit card; any other leg gets a walking
                    // card.
                    for (TripInfo leg : (ArrayList<TripInfo>) activity.planStore.legs) {
                        if (leg.transitLeg) {
                            View view = activity.getLayoutInflater().inflate(R.layout.item_navtrip_transit_v2, null);
                            view.setTag(leg);

                            TextView routeNum = (TextView) view.findViewById(R.id.route_num);
                            StopRecord fare = leg.route;
                            // A null code falls back to the description, or to an empty string;
                            // the value is written back into the StopRecord itself.
                            if (fare.code == null) {
                                if (fare.description != null) {
                                    fare.code = fare.description;
                                } else {
                                    fare.code = "";
                                }
                            }

                            // Codes longer than 10 characters keep their first 10 and gain "...",
                            // so a 12-character code shows as 13 characters.
                            if (fare.code.length() > 10) {
                                fare.code = fare.code.substring(0, 10) + "...";
                            }

                            routeNum.setText(fare.code);
                            GradientDrawable circle = new GradientDrawable();
                            // zoneId and parentId hold hex colour digits without the leading '#';
                            // a malformed value makes Color.parseColor throw and ends the whole
                            // run.
                            String backgroundHex = fare.zoneId;
                            int backgroundColor = Color.parseColor("#" + backgroundHex);
                            circle.setColor(backgroundColor);
                            circle.setCornerRadius((float) cornerRadius);
                            // A 1-pixel stroke in opaque black (-16777216 is 0xFF000000).
                            circle.setStroke(1, -16777216);
                            routeNum.setTextColor(Color.parseColor("#" + fare.parentId));
                            routeNum.setBackground(circle);

                            TextView destination = (TextView) view.findViewById(R.id.destination);
                            String destinationText = leg.headsign;
                            destination.setText(destinationText);
                            ImageView routeType = (ImageView) view.findViewById(R.id.route_type);

                            int iconRes;
                            // The route type number in sequence picks the icon, using GTFS route
                            // type values plus 800 and 900; any other value keeps the icon from
                            // the layout.
                            switch (fare.sequence) {
                                case 0:
                                    iconRes = R.drawable.ic_tram_24dp;
                                    routeType.setImageResource(iconRes);
                                    break;
                                case 2:
                                    iconRes = R.drawable.ic_train_24dp;
                                    routeType.setImageResource(iconRes);
                                    break;
                                case 3:
                                    iconRes = R.drawable.ic_directions_bus_24dp;
                                    routeType.setImageResource(iconRes);
                                    break;
                                case 4:
                                    iconRes = R.drawable.ic_directions_boat_24dp;
                                    routeType.setImageResource(iconRes);
                                    break;
                                case 11:
                                case 800:
                                    iconRes = R.drawable.ic_directions_trolleybus_24dp;
                                    routeType.setImageResource(iconRes);
                                    break;
                                case 900:
                                    iconRes = R.drawable.ic_tram_24dp;
                                    routeType.setImageResource(iconRes);
                                    break;
                                default:
                                    break;
                            }

                            LocalDateTime realtimeStart = leg.realtimeDeparture;
                            if (realtimeStart != null) {
                                // Delay in seconds is the realtime departure minus the scheduled
                                // one, so a positive value means late.
                                int delay = (int) Duration.between(leg.departureTime, realtimeStart).getSeconds();
                                // a gap below -16 hours means the realtime value lies on the next day
                                if (delay < -57600) {
                                    // For example, if both times carry the same date, scheduled
                                    // 23:58 and realtime 00:01 give -86220 s; adding 86400 yields
                                    // 180 s late.
                                    delay += 86400;
                                }

                                // A delay within ±60 s inclusive gets the on-time colour; beyond
                                // that, late and early get their own colours.
                                if (delay > 60 || delay < -60) {
                                    TextView tv;
                                    if (delay > 0) {
                                        tv = (TextView) view.findViewById(R.id.stop_start_time_realtime);
                                        tv.setTextColor(lateTextColor);
                                    } else {
                                        tv = (TextView) view.findViewById(R.id.stop_start_time_realtime);
                                        tv.setTextColor(earlyTextColor);
                                    }
                                } else {
                                    ((TextView) view.findViewById(R.id.stop_start_time_realtime)).setTextColor(OnTimeTextColor);
                                }

                                StringBuilder builder;
                                TextView tv;
                                // Minutes come from integer division, which truncates toward zero:
                                // -150 s shows "(-2) " and 150 s shows "(+2) "; exactly ±60 s
                                // shows the in-time string.
                                if (delay < -60) {
                                    tv = (TextView) view.findViewById(R.id.stop_start_time_realtime);
                                    builder = new StringBuilder("(");
                                    tv.setText(builder.append(delay / 60).append(") ").toString());
                                } else if (delay > 60) {
                                    tv = (TextView) view.findViewById(R.id.stop_start_time_realtime);
                                    builder = new StringBuilder();
                                    builder.append("(+");
                                    tv.setText(builder.append(delay / 60).append(") ").toString());
                                } else {
                                    ((TextView) view.findViewById(R.id.stop_start_time_realtime)).setText(activity.getString(R.string.in_time));
                                }
                            }

                            // Arrival uses the same next-day correction, colour and minute rules
                            // as departure, applied to the end-time views.
                            LocalDateTime realtimeEnd = leg.realtimeArrival;
                            if (realtimeEnd != null) {
                                int delay = (int) Duration.between(leg.arrivalTime, realtimeEnd).getSeconds();
                                // a gap below -16 hours means the realtime value lies on the next day
                                if (delay < -57600) {
                                    delay += 86400;
                                }

                                if (delay > 60 || delay < -60) {
                                    TextView tv;
                                    if (delay > 0) {
                                        tv = (TextView) view.findViewById(R.id.stop_end_time_realtime);
                                        tv.setTextColor(lateTextColor);
                                    } else {
                                        tv = (TextView) view.findViewById(R.id.stop_end_time_realtime);
                                        tv.setTextColor(earlyTextColor);
                                    }
                                } else {
                                    ((TextView) view.findViewById(R.id.stop_end_time_realtime)).setTextColor(OnTimeTextColor);
                                }

                                StringBuilder builder;
                                if (delay < -60) {
                                    TextView tv = (TextView) view.findViewById(R.id.stop_end_time_realtime);
                                    builder = new StringBuilder("(");
                                    tv.setText(builder.append(delay / 60).append(") ").toString());
                                } else if (delay > 60) {
                                    TextView tv = (TextView) view.findViewById(R.id.stop_end_time_realtime);
                                    builder = new StringBuilder();
                                    builder.append("(+");
                                    tv.setText(builder.append(delay / 60).append(") ").toString());
                                } else {
                                    ((TextView) view.findViewById(R.id.stop_end_time_realtime)).setText(activity.getString(R.string.in_time));
                                }
                            }

                            ((TextView) view.findViewById(R.id.stop_start_time)).setText(leg.departureTime.format(DateTimeFormatter.ofPattern("HH:mm")));
                            ((TextView) view.findViewById(R.id.stop_end_time)).setText(leg.arrivalTime.format(DateTimeFormatter.ofPattern("HH:mm")));

                            ((TextView) view.findViewById(R.id.stop_start_name)).setText(leg.fromStop);
                            ((TextView) view.findViewById(R.id.stop_end_name)).setText(leg.toStop);

                            // The background UiUpdateTask is started only while GtfsDatabases.onlineMode
                            // is false; otherwise that part of the card stays unfilled.
                            if (!GtfsDatabases.onlineMode) {
                                // A separate thread is started for each transit leg, and each gets
                                // this leg's own card view.
                                Thread t = new Thread(new UiUpdateTask(activity, leg, view, 1));
                                t.start();
                            }

                            ((TextView) view.findViewById(R.id.stop_count)).setText(activity.getString(R.string.num_stops, leg.stopCount));
                            ((TextView) view.findViewById(R.id.stop_count)).setTag(leg);
                            ((TextView) view.findViewById(R.id.stop_count)).setOnClickListener(new RouteClickListener(activity, 1));

                            // Duration in whole minutes, truncated. For 60 minutes or more the
                            // prefix is the hours plus hours_short, and minutes % 60 with
                            // minutes_short follows; 135 minutes gives "2" + hours_short + "15" +
                            // minutes_short.
                            int minutes = (int) Duration.between(leg.departureTime, leg.arrivalTime).toMinutes();
                            String durationText = e_2.f(minutes >= 60 ? minutes / 60 + activity.getString(R.string.hours_short) : "")
                                    .append(minutes % 60).append(activity.getString(R.string.minutes_short)).toString();
                            ((TextView) view.findViewById(R.id.duration)).setText(durationText);
                            ((TextView) view.findViewById(R.id.agency_name)).setText(leg.agency.name);
                            TextView price = view.findViewById(R.id.price);
                            String priceText = "";
                            // leg.price is shown in euros; a negative value leaves the
                            // field empty.
                            if (leg.price >= 0.0) {
                                priceText = String.format(Locale.getDefault(), "%.2f", leg.price) + "€";
                            }
                            price.setText(priceText);
                            // Cards are added to detailsPane in leg order, and every card, transit
                            // or walking, shares the activity's routeLoader click listener.
                            view.setOnClickListener(activity.routeLoader);

                            detailsContainer.addView(view);
                        } else {
                            View view = activity.getLayoutInflater().inflate(R.layout.item_navtrip_walk, (ViewGroup) null);
                            view.setTag(leg);
                            // Only the exact stop name "Destination" selects the
                            // walk-to-destination text; any other name is inserted into
                            // walk_to_stop_.
                            String walkToText = leg.toStop.equals("Destination") ? activity.getString(R.string.walk_to_destination) : activity.getString(R.string.walk_to_stop_, leg.toStop);

                            ((TextView) view.findViewById(R.id.title)).setText(walkToText);

                            int minutes = (int) Duration.between(leg.departureTime, leg.arrivalTime).toMinutes();
                            String durationText = e_2.f(minutes >= 60 ? minutes / 60 + activity.getString(R.string.hours_short) : "")
                                    .append(minutes % 60).append(activity.getString(R.string.minutes_short)).toString();
                            ((TextView) view.findViewById(R.id.duration)).setText(durationText);
                            TextView distance = (TextView) view.findViewById(R.id.distance);
                            // The distance is in metres and is truncated to an int.
                            double distanceVal = leg.distance;
                            int distanceInt = (int) distanceVal;
                            String distanceText;
                            // Distances of 1000 m or more show in kilometres with one decimal in
                            // the default locale, for example 1249 becomes "1.2km".
                            if (distanceInt >= 1000) {
                                distanceText = String.format(Locale.getDefault(), "%.1f", distanceInt / 1000.0);
                                distanceText = distanceText + "km";
                            } else {
                                distanceText = activity.getString(R.string.metre_short);
                                // shorter distances are rounded down to whole 50 metres
                                int distanceRounded = distanceInt > 50 ? distanceInt - distanceInt % 50 : distanceInt;
                                distanceText = distanceRounded + distanceText;
                            }

                            distance.setText(distanceText);

                            view.setOnClickListener(activity.routeLoader);
                            detailsContainer.addView(view);
                        }
                    }
                    return;
                }
                case 13: {
                    RouteListActivity activity = (RouteListActivity) this.e;
                    // Tells the adapter to refresh the range from 0 to the current number of
                    // visible routes.
                    activity.adapter.e(0, activity.visibleRoutes.size());
                    return;
                }
                default: {
                    // Hides the progress bar first, then refreshes the adapter over the whole
                    // dataset.
                    RouteOverviewActivity activity = (RouteOverviewActivity) this.e;
                    activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
                    activity.adapter.e(0, activity.mDataset.size());
                    return;
                }
            }
        } catch (Throwable throwable) {
            // Checked throwables pass through without being wrapped; the throw only satisfies the
            // compiler, since rethrow$ never returns.
            throw rethrow$(throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is and is
        // never wrapped.
        throw (T) thrown;
    }
}
