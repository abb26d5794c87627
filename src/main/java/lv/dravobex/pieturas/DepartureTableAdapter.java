/*
 * Binds DepartureTableActivity.Departure entries into rows inflated from
 * list_item_departure_table, with one view holder per row that looks up its seven TextViews once.
 * A row shows the time of day, the trip description, a coloured route badge, the running weekdays,
 * the stop name, the validity range with added dates, and an "except" line of removed dates. The
 * list passed to the constructor is stored by reference, so the adapter reads the caller's list
 * and not a copy.
 */
package lv.dravobex.pieturas;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public final class DepartureTableAdapter extends RecyclerView.e_2
{
	public final Context context;

	public final List<DepartureTableActivity.Departure> departures;

	public final class DepartureViewHolder extends RecyclerView.a0_2
	{
		public final TextView destination;
		public final TextView routeNum;
		public final TextView routeName;
		public final TextView runningDays;
		public final TextView departureTime;
		public final TextView dates;
		public final TextView dateExceptions;


		public DepartureViewHolder(final View itemView) {
			super(itemView);

			destination = itemView.findViewById(R.id.destination);
			routeNum = itemView.findViewById(R.id.route_num);
			routeName = itemView.findViewById(R.id.route_name);
			runningDays = itemView.findViewById(R.id.running_days);
			departureTime = itemView.findViewById(R.id.departure_time);
			dates = itemView.findViewById(R.id.dates);
			dateExceptions = itemView.findViewById(R.id.date_exceptions);
		}
	}

	public DepartureTableAdapter(final Context context, final ArrayList<DepartureTableActivity.Departure> departures) {
		this.departures = departures;
		this.context = context;
	}

	@Override
	public final int a() {
		// The count comes straight from the shared list, so it changes whenever the caller's list
		// does.
		return departures.size();
	}

	@Override
	public final void g(final RecyclerView.a0_2 viewHolder, final int position)
	{
		final DepartureViewHolder holder = (DepartureViewHolder) viewHolder;
	    final DepartureTableActivity.Departure departure = departures.get(position);

		// Converts 4 units of display density to pixels and rounds up. At density 2.625 this gives
		// ceil(10.5) = 11.
		final int cornerRadius = (int) Math.ceil(context.getResources().getDisplayMetrics().density * 4.0F);

	    // time is in seconds, and the modulo wraps values past midnight. For example, 90000
	    // becomes 3600 and shows as 01:00.
	    final LocalTime localTime = LocalTime.ofSecondOfDay(departure.time % 86400);
	    final String time = localTime.format(DateTimeFormatter.ofPattern("HH:mm"));
	    holder.departureTime.setText(time);

	    final String headsign = departure.trip.description;
	    holder.routeName.setText(headsign);

        int color;

	    // An empty code hides the badge. The other branch makes it visible again, which a recycled
	    // holder needs after it showed an empty-code row.
	    if (departure.trip.code.equals("")) {
	        holder.routeNum.setVisibility(View.GONE);
	    }
	    else {
	        holder.routeNum.setVisibility(View.VISIBLE);
	        if (departure.trip.code.length() > 10) {
		        // The cut code is written back into the trip. Binding the same row again gives the
		        // same text, because its first 10 characters are unchanged.
		        departure.trip.code = departure.trip.code.substring(0, 10) + "...";
	        }

	        holder.routeNum.setText(departure.trip.code);

	        int textColor = Color.BLACK;

	        // zoneId and parentId are parsed as hex colours after "#". If either parse fails, the
	        // background ends up white and the text stays black, because textColor is only
	        // replaced when both succeed.
	        try {
	            color = Color.parseColor("#" + departure.trip.zoneId);
		        textColor = Color.parseColor("#" + departure.trip.parentId);
	        } catch (Exception e) {
	            color = Color.WHITE;
	        }

	        final GradientDrawable shape = new GradientDrawable();
	        shape.setColor(color);
	        shape.setCornerRadius(cornerRadius);
	        shape.setStroke(1, Color.BLACK);

	        holder.routeNum.setBackground(shape);
	        holder.routeNum.setTextColor(textColor);
	    }

	    // Adds one digit per running day, from 1 for Monday to 7 for Sunday. Monday and Friday
	    // alone give "15", and a null day leaves the text empty.
	    String runningDays = "";
	    if (departure.day != null) {
	        if (departure.day.monday == 1) runningDays = "1";
	        if (departure.day.tuesday == 1) runningDays += "2";
	        if (departure.day.wednesday == 1) runningDays += "3";
	        if (departure.day.thursday == 1) runningDays += "4";
	        if (departure.day.friday == 1) runningDays += "5";
	        if (departure.day.saturday == 1) runningDays += "6";
	        if (departure.day.sunday == 1) runningDays += "7";
	    }
	    holder.runningDays.setText(runningDays);

	    holder.destination.setText(departure.stopName);

	    final ArrayList<String> dates = new ArrayList<>();
	    final ArrayList<String> dateExceptions = new ArrayList<>();

	    // A startDate of 0 means there is no range. Otherwise both yyyyMMdd integers become one
	    // "dd.MM.yyyy.-dd.MM.yyyy." entry, placed before any added dates.
	    if (departure.day != null && departure.day.startDate != 0) {
		    dates.add(new StringBuilder()
			    .append(LocalDate.parse("" + departure.day.startDate, DateTimeFormatter.ofPattern("yyyyMMdd"))
				    .format(DateTimeFormatter.ofPattern("dd.MM.yyyy."))
			    ).append("-")
			    .append(LocalDate.parse("" + departure.day.endDate, DateTimeFormatter.ofPattern("yyyyMMdd"))
				    .format(DateTimeFormatter.ofPattern("dd.MM.yyyy."))
			    ).toString()
		    );
		}
	    // Each CalendarDate holds a yyyyMMdd date and a type. Type 1 adds the date to the running dates;
	    // any other type lists it after the "except" text.
	    for (final CalendarDate calendarDate: departure.calendarDates) {
	        if (calendarDate.exceptionType == 1) {
		        // Single added or removed dates drop the year and are shown as dd.MM.
		        dates.add(LocalDate.parse("" + calendarDate.date, DateTimeFormatter.BASIC_ISO_DATE).format(DateTimeFormatter.ofPattern("dd.MM.")));
	        } else {
			    dateExceptions.add(LocalDate.parse("" + calendarDate.date, DateTimeFormatter.BASIC_ISO_DATE).format(DateTimeFormatter.ofPattern("dd.MM.")));
	        }
	    }

	    holder.dates.setText(String.join(", ", dates));
	    // The empty-text branch clears exception text a reused holder may still show from an
	    // earlier row.
	    if (dateExceptions.size() > 0) {
	      holder.dateExceptions.setText(context.getString(R.string.except, String.join(", ", dateExceptions)));
	    } else {
	      holder.dateExceptions.setText("");
	    }
	}

	@Override
	public final RecyclerView.a0_2 h(final RecyclerView parent, final int viewType) {
		// Inflated without attaching to the parent. viewType is ignored, so every row uses the
		// same layout.
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_departure_table, parent, false);

		return new DepartureViewHolder(view);
	}
}
