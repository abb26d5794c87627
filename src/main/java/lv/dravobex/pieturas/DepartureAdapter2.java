/*
 * Binds each Departure in a shared list to an inflated list_item_departure row. For each row,
 * onBindViewHolder measures the seconds from now in the Riga zone to the expected time. From that,
 * the showEarlier and realtime flags and the status, it picks a relative minutes text or an HH:mm
 * clock time. It then fills the delay label, accessibility and vehicle-type icons, status text,
 * platform, pickup and drop-off text and a ticket button, with colours from theme attributes
 * resolved on each bind. Binding also writes back to the Departure, shortening its route name and
 * filling a missing expected time, and row and button clicks go to listeners built with code 2 and
 * this adapter.
 */
package lv.dravobex.pieturas;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import handlers.ViewClickListener;
import listeners.ItemClickListener;
import androidx.appcompat.content.res.AppCompatResources;

public final class DepartureAdapter2 extends RecyclerView.Adapter<DepartureAdapter2.DepartureViewHolder> {
	/**
	 * Used for strings, theme colours and screen density; its theme must define every colour
	 * attribute read in onBindViewHolder.
	 */
	public final Context context;
	/**
	 * The list passed to the constructor, kept by reference, so getItemCount and binding read
	 * whatever the caller has put in it.
	 */
	public final List<Departure> departures;

	/**
	 * Looks up each subview once per inflated row, so rebinding a recycled row only sets values.
	 */
	public static final class DepartureViewHolder extends RecyclerView.ViewHolder {
		public final TextView routeNumView;
		public final TextView destinationView;
		public final TextView departureTimeView;
		public final TextView routeNameView;
		public final TextView timePreView;
		public final TextView timePostView;
		public final TextView defaultTimeView;
		public final TextView delayTimeView;
		public final ImageView accessibleIcon;
		public final ImageView typeIcon;
		public final TextView strikethroughTimeView;
		public final TextView platformCodeView;
		public final TextView pickupDropOffView;
		public final TextView tripStatusView;
		public final MaterialButton validateTicketButton;

		public DepartureViewHolder(final View itemView) {
			super(itemView);

			routeNumView = itemView.findViewById(R.id.route_num);
			destinationView = itemView.findViewById(R.id.destination);
			departureTimeView = itemView.findViewById(R.id.departure_time);
			routeNameView = itemView.findViewById(R.id.route_name);
			timePreView = itemView.findViewById(R.id.time_pre);
			timePostView = itemView.findViewById(R.id.time_post);
			defaultTimeView = itemView.findViewById(R.id.default_time_bottom);
			delayTimeView = itemView.findViewById(R.id.delay_time_bottom);
			accessibleIcon = itemView.findViewById(R.id.accessible);
			typeIcon = itemView.findViewById(R.id.typeIcon);
			strikethroughTimeView = itemView.findViewById(R.id.strikethrough_time_bottom);
			platformCodeView = itemView.findViewById(R.id.platform_code);
			pickupDropOffView = itemView.findViewById(R.id.pickup_drop_off_text);

			tripStatusView = itemView.findViewById(R.id.trip_status);
			validateTicketButton = itemView.findViewById(R.id.validate_ticket_button);
		}
	}

	public DepartureAdapter2(final Context context, final ArrayList<Departure> departures) {
		this.departures = departures;
		this.context = context;
	}

	@Override
	public DepartureViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		// attachToRoot is false because RecyclerView adds the row itself; parent is still passed
		// so the layout's root parameters are applied.
		return new DepartureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_departure, parent, false));
	}

	@Override
	public void onBindViewHolder(final DepartureViewHolder holder, final int position) {
		// Departure times are LocalDateTime values, so now is taken in this zone and the times are
		// read as Riga local time when the difference is computed.
		final ZoneId zone = ZoneId.of("Europe/Riga");

		final DateTimeFormatter hourFormatter = DateTimeFormatter.ofPattern("HH:mm");
		// Pixels per dp; with density 2.75 the 4 dp corner radius below becomes ceil(11.0) = 11
		// px.
		final float pixelToDpRatio = context.getResources().getDisplayMetrics().density;

		final Departure departure = departures.get(position);
		// The truncation is written back to the Departure but stays stable on rebinding: a
		// 12-character name becomes 10 characters plus "...", and cutting that again gives the
		// same string.
		if (departure.routeShortName.length() > 10) {
			departure.routeShortName = departure.routeShortName.substring(0, 10) + "...";
		}

		ColorStateList typeIconColorStateList;

		holder.routeNumView.setText(departure.routeShortName);
		// A new drawable per bind, coloured from the route, so rows never share one mutable
		// background.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(departure.backgroundColor);
		drawable.setCornerRadius((int) Math.ceil(4 * pixelToDpRatio));
		// The stroke width is 1 pixel and is not scaled by density.
		drawable.setStroke(1, Color.BLACK);
		holder.routeNumView.setTextColor(departure.textColor);
		holder.routeNumView.setBackground(drawable);

		holder.destinationView.setText(departure.headsign);
		String routeName = departure.routeLongName;
		// With an operator the line reads "operator | long name"; a null or empty operator leaves
		// just the long name.
		if (departure.operator != null && !departure.operator.isEmpty()) {
			routeName = departure.operator + " | " + routeName;
		}
		holder.routeNameView.setText(routeName);

		// One TypedValue is reused, so each colour is copied out of data right after its
		// resolveAttribute call, before the next call overwrites it.
		TypedValue typedValue = new TypedValue();
		Resources.Theme theme = context.getTheme();
		theme.resolveAttribute(R.attr.primaryTextColor, typedValue, true);
		int primaryTextColor = typedValue.data;
		theme.resolveAttribute(R.attr.secondaryTextColor, typedValue, true);
		int secondaryTextColor = typedValue.data;
		theme.resolveAttribute(R.attr.inTimeColor, typedValue, true);
		int inTimeColor = typedValue.data;
		theme.resolveAttribute(R.attr.lateColor, typedValue, true);
		int lateColor = typedValue.data;
		theme.resolveAttribute(R.attr.earlyColor, typedValue, true);
		int earlyColor = typedValue.data;
		theme.resolveAttribute(R.attr.thirdTextColor, typedValue, true);
		int thirdTextColor = typedValue.data;

		// Holders are recycled, so time texts and colours left by an earlier row are cleared
		// before the branches below set only what applies.
		holder.timePreView.setText("");
		holder.timePostView.setText("");
		holder.delayTimeView.setText("");
		holder.strikethroughTimeView.setText("");
		holder.defaultTimeView.setText("");
		holder.departureTimeView.setTextColor(primaryTextColor);
		holder.timePreView.setTextColor(secondaryTextColor);
		holder.timePostView.setTextColor(secondaryTextColor);

		// Written back into the Departure: with no prediction the expected time equals the
		// scheduled one, so the delay computed later is 0.
		if (departure.expectedTime == null) {
			departure.expectedTime = departure.scheduledTime;
		}

		LocalDateTime nowTime = LocalDateTime.now(zone);
		// Seconds from now to the expected time, positive in the future; expected 14:05:30 at now
		// 14:02:00 gives 210.
		int timeDifference = (int) Duration.between(nowTime, departure.expectedTime).getSeconds();

		// && binds tighter than ||, so this reads (from 11 minutes ago to 60 minutes ahead and
		// showEarlier) or realtime; only statuses 0 and 3 then get the scheduled clock time.
		if (timeDifference >= -11 * 60 && timeDifference <= 60 * 60 && departure.showEarlier ||
				departure.realtime) {
			if (departure.status == 0 || departure.status == 3) {
				holder.defaultTimeView.setText(departure.scheduledTime.format(hourFormatter));
			}
		}

		// Departures that left more than 11 minutes ago are collapsed
		if (timeDifference < -11 * 60 && departure.showEarlier) {
			// Only statuses 0 and 3 collapse; any other status stays visible however long ago it
			// left.
			if (departure.status == 0 || departure.status == 3) {
				holder.itemView.setVisibility(View.GONE);
				// GONE alone keeps the row's parameters, so it is also given zero size to take no
				// space in the list.
				holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
			} else {
				holder.itemView.setVisibility(View.VISIBLE);
				holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
						RecyclerView.LayoutParams.MATCH_PARENT,
						RecyclerView.LayoutParams.WRAP_CONTENT));
			}
		} else {
			// A recycled holder may have been collapsed, so visibility and full width with wrapped
			// height are restored on both other paths.
			holder.itemView.setVisibility(View.VISIBLE);
			holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
					RecyclerView.LayoutParams.MATCH_PARENT,
					RecyclerView.LayoutParams.WRAP_CONTENT));
		}

		LocalDateTime displayTime;
		// Relative text is used only for showEarlier rows with status 0 or 3, and integer division
		// truncates the minute values toward zero.
		if (departure.showEarlier && (departure.status == 0 || departure.status == 3)) {
			// At -150 s, -150 / 60 is -2, so the row shows 2 with the before-texts in the third
			// colour; -60 s gives 1.
			if (timeDifference <= -60) {
				holder.departureTimeView.setText("" + Math.abs(timeDifference / 60));
				holder.timePreView.setText(context.getString(R.string.stop_dep_before_start) + " ");
				holder.timePostView.setText(" " + context.getString(R.string.stop_dep_before_end));
				holder.departureTimeView.setTextColor(thirdTextColor);
				holder.timePreView.setTextColor(thirdTextColor);
				holder.timePostView.setTextColor(thirdTextColor);
			} else if (timeDifference < 0) {
				holder.departureTimeView.setText(R.string.just_now);
			} else if (timeDifference < 60) {
				holder.departureTimeView.setText(R.string.soon);
			} else if (timeDifference <= 3600) {
				holder.departureTimeView.setText("" + (timeDifference / 60));
				holder.timePreView.setText(context.getString(R.string.stop_dep_after_start) + " ");
				holder.timePostView.setText(" " + context.getString(R.string.stop_dep_after_end));
			} else {
				// The outer condition already holds status 0 or 3, so this choice rests on
				// realtime alone.
				if (departure.realtime && (departure.status == 0 ||
						departure.status == 3)) {
					displayTime = departure.expectedTime;
				} else {
					displayTime = departure.scheduledTime;
				}
				holder.departureTimeView.setText(displayTime.format(hourFormatter));
			}
		} else {
			// Clock time for all other rows: the expected time only when realtime with status 0 or
			// 3, otherwise the scheduled time.
			if (!departure.realtime) {
				displayTime = departure.scheduledTime;
			} else if (departure.status != 0 && departure.status != 3) {
				displayTime = departure.scheduledTime;
			} else {
				displayTime = departure.expectedTime;
			}
			holder.departureTimeView.setText(displayTime.format(hourFormatter));
		}

		// Delay is expected minus scheduled in seconds; up to one minute either way counts as on
		// time and leaves the scheduled time unstruck.
		if (departure.realtime && (departure.status == 0 || departure.status == 3)) {
			int delaySeconds = (int) Duration.between(
					departure.scheduledTime,
					departure.expectedTime
			).getSeconds();

			if (delaySeconds <= 60 && delaySeconds >= -60) {
				holder.delayTimeView.setTextColor(inTimeColor);
			} else {
				if (delaySeconds < 0) {
					holder.delayTimeView.setTextColor(earlyColor);
				} else {
					holder.delayTimeView.setTextColor(lateColor);
				}

				// Outside the one-minute band the scheduled time is struck through and the
				// expected time takes the default-time slot, replacing any text set above.
				holder.strikethroughTimeView.setPaintFlags(
						holder.strikethroughTimeView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				holder.strikethroughTimeView.setText(
						departure.scheduledTime.format(hourFormatter));
				holder.defaultTimeView.setText(departure.expectedTime.format(hourFormatter) + " ");
			}

			String delayText;
			// Minutes truncate toward zero: 185 s gives "(+3) " and -130 s gives "(-2) "; from -60
			// to 60 the on-time string is used.
			if (delaySeconds < -60) {
				delayText = "(" + (delaySeconds / 60) + ") ";
			} else if (delaySeconds > 60) {
				delayText = "(+" + (delaySeconds / 60) + ") ";
			} else {
				delayText = context.getString(R.string.in_time);
			}
			holder.delayTimeView.setText(delayText);
		} else if (departure.usualDelay != null) {
			holder.delayTimeView.setTextColor(thirdTextColor);

			String usuallyOnTime;
			// usualDelay is boxed; 150 gives "+2" and -150 gives "-2" as the argument of the
			// usually_ string, while -60 to 60 gives the usually-on-time string.
			if (departure.usualDelay < -60) {
				usuallyOnTime =
						context.getString(
								R.string.usually_,
								departure.usualDelay / 60 + ""
						);
			} else if (departure.usualDelay > 60) {
				usuallyOnTime =
						context.getString(
								R.string.usually_,
								"+" + departure.usualDelay / 60
						);
			} else {
				usuallyOnTime =
						context.getString(
								R.string.usually_on_time
						);
			}

			holder.delayTimeView.setText(usuallyOnTime + " ");
		}

		// 1 shows the accessible icon and 2 the not-accessible icon, tinted in the on-time or late
		// colour when the information is live; any other value hides the icon.
		if (departure.wheelchairAccessible == 1) {
			holder.accessibleIcon.setVisibility(View.VISIBLE);
			holder.accessibleIcon.setImageDrawable(AppCompatResources.getDrawable(
					context,
					R.drawable.accessible
			));
			holder.accessibleIcon.setContentDescription(context.getString(R.string.accessible));
			if (departure.accessibilityRealtime) {
				holder.accessibleIcon.setImageTintList(
						ColorStateList.valueOf(inTimeColor));
			}
		} else if (departure.wheelchairAccessible == 2) {
			holder.accessibleIcon.setVisibility(View.VISIBLE);
			holder.accessibleIcon.setImageDrawable(AppCompatResources.getDrawable(
					context,
					R.drawable.not_accessible));
			holder.accessibleIcon.setContentDescription(context.getString(R.string.not_accessible));
			if (departure.accessibilityRealtime) {
				holder.accessibleIcon.setImageTintList(
						ColorStateList.valueOf(lateColor));
			}
		} else {
			holder.accessibleIcon.setVisibility(View.GONE);
			holder.accessibleIcon.setImageDrawable(null);
		}

		// Non-live accessibility always ends in the primary text colour, replacing a tint a
		// recycled holder may still carry.
		if (!departure.accessibilityRealtime) {
			holder.accessibleIcon.setImageTintList(
					ColorStateList.valueOf(primaryTextColor));
		}

		// -1 hides the icon, but the switch below still runs and clears its image through the
		// default branch.
		if (departure.routeType == -1) {
			holder.typeIcon.setVisibility(View.GONE);
		} else {
			holder.typeIcon.setVisibility(View.VISIBLE);
		}

		// Each known route type picks an icon, with 0 and 900 sharing the tram and 11 and 800 the
		// trolleybus; every branch tints in the secondary colour.
		switch (departure.routeType) {
			case 0: {
				holder.typeIcon.setImageResource(R.drawable.ic_tram_24dp);
				typeIconColorStateList = ColorStateList.valueOf(secondaryTextColor);
				holder.typeIcon.setImageTintList(typeIconColorStateList);
				break;
			}
			case 3: {
				holder.typeIcon.setImageResource(R.drawable.ic_directions_bus_24dp);
				typeIconColorStateList = ColorStateList.valueOf(secondaryTextColor);
				holder.typeIcon.setImageTintList(typeIconColorStateList);
				break;
			}
			case 11:
			case 800: {
				holder.typeIcon.setImageResource(R.drawable.ic_directions_trolleybus_24dp);
				typeIconColorStateList = ColorStateList.valueOf(secondaryTextColor);
				holder.typeIcon.setImageTintList(typeIconColorStateList);
				break;
			}
			case 900: {
				holder.typeIcon.setImageResource(R.drawable.ic_tram_24dp);
				typeIconColorStateList = ColorStateList.valueOf(secondaryTextColor);
				holder.typeIcon.setImageTintList(typeIconColorStateList);
				break;
			}
			case 2: {
				holder.typeIcon.setImageResource(R.drawable.ic_train_24dp);
				typeIconColorStateList = ColorStateList.valueOf(secondaryTextColor);
				holder.typeIcon.setImageTintList(typeIconColorStateList);
				break;
			}
			case 4: {
				holder.typeIcon.setImageResource(R.drawable.ic_directions_boat_24dp);
				typeIconColorStateList = ColorStateList.valueOf(secondaryTextColor);
				holder.typeIcon.setImageTintList(typeIconColorStateList);
				break;
			}
			default: {
				// No icon for other types; a recycled holder's image is cleared.
				holder.typeIcon.setImageDrawable(null);
				typeIconColorStateList = ColorStateList.valueOf(secondaryTextColor);
				holder.typeIcon.setImageTintList(typeIconColorStateList);
				break;
			}
		}

		// Statuses 1 and 2 show a late-coloured cancelled or diverted label, clear the delay text
		// and strike the main time through; 3 shows the diverted label in the early colour; 0 and
		// 3 remove any strikethrough left on a recycled holder.
		switch (departure.status) {
			case 0: {
				holder.tripStatusView.setVisibility(View.GONE);
				holder.departureTimeView.setPaintFlags(
						holder.departureTimeView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				break;
			}
			case 1: {
				holder.tripStatusView.setVisibility(View.VISIBLE);
				holder.tripStatusView.setText(R.string.stopdep_canceled);
				holder.tripStatusView.setTextColor(lateColor);
				holder.delayTimeView.setText("");
				holder.departureTimeView.setPaintFlags(
						holder.departureTimeView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				break;
			}
			case 2: {
				holder.tripStatusView.setVisibility(View.VISIBLE);
				holder.tripStatusView.setText(R.string.stopdep_diverted);
				holder.tripStatusView.setTextColor(lateColor);
				holder.delayTimeView.setText("");
				holder.departureTimeView.setPaintFlags(
						holder.departureTimeView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				break;
			}
			case 3: {
				holder.tripStatusView.setVisibility(View.VISIBLE);
				holder.tripStatusView.setText(R.string.stopdep_diverted);
				holder.tripStatusView.setTextColor(earlyColor);
				holder.departureTimeView.setPaintFlags(
						holder.departureTimeView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				break;
			}
		}

		// A replacement headsign takes the place of the usual destination and is shown in the
		// early colour.
		if (departure.newHeadsign != null) {
			holder.destinationView.setText(departure.newHeadsign);
			holder.destinationView.setTextColor(earlyColor);
		} else {
			holder.destinationView.setTextColor(primaryTextColor);
		}

		// Null and empty platform codes both leave the text blank.
		final boolean isPlatform = departure.platformCode != null &&
				!departure.platformCode.equals("");
		if (isPlatform) {
			holder.platformCodeView.setText(
					context.getString(R.string.track_, departure.platformCode)
			);
		} else {
			holder.platformCodeView.setText("");
		}

		// A null description means there is nothing to show, so the view is hidden.
		String pickupDropOffText = TransitStops.describePickupDropOff(
				context, departure.pickupType, departure.dropOffType);
		if (pickupDropOffText != null) {
			holder.pickupDropOffView.setVisibility(View.VISIBLE);
			holder.pickupDropOffView.setText(pickupDropOffText);
		} else {
			holder.pickupDropOffView.setVisibility(View.GONE);
		}

		holder.itemView.getContext();
		// A null link hides the button; otherwise its label is the link's code or the default
		// validate text, and the link is kept in the button's tag for the listener.
		final TransitStops.ExternalLink ticketLink = TransitStops.createRouteLink(
				departure.agencyId, departure.vehicleId);
		if (ticketLink != null) {
			holder.validateTicketButton.setVisibility(View.VISIBLE);
			if (ticketLink.code != null) {
				holder.validateTicketButton.setText(ticketLink.code);
			} else {
				holder.validateTicketButton.setText(context.getString(R.string.validate_ticket));
			}
			holder.validateTicketButton.setTag(ticketLink);
			holder.validateTicketButton.setOnClickListener(new ViewClickListener(2, this));
		} else {
			holder.validateTicketButton.setVisibility(View.GONE);
		}

		// Row tag, in order: trip id, stop id, an empty string, the service date in ISO
		// yyyy-MM-dd form, the realtime flag as "true" or "false", and the stop sequence.
		// Positions are fixed, so keep this order when adding fields.
		holder.itemView.setTag(new String[]{
				departure.tripId,
				departure.stopId,
				"",
				departure.serviceDate.format(DateTimeFormatter.ISO_DATE),
				departure.realtime ? "true" : "false",
				departure.stopSequence + ""
		});
		// A new listener is attached on each bind, replacing the one from the holder's earlier
		// row.
		holder.itemView.setOnClickListener(new ItemClickListener(2, this));
	}

	@Override
	public int getItemCount() {
		return departures.size();
	}
}
