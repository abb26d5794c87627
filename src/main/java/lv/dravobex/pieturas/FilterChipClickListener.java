/*
 * Handles taps on weekday chips of DepartureTableActivity by moving departures between the shown
 * list and a hidden dayList, with daySelected holding Monday to Sunday at indices 0 to 6. A tap
 * while every day is on starts a new selection with only the tapped day, and turning off the last
 * selected day brings all days and departures back. After the move the chips are recoloured, the
 * shown list is sorted by time and the adapter is given the old and new sizes.
 */
package lv.dravobex.pieturas;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Comparator;

public final class FilterChipClickListener implements View.OnClickListener {
	public final DepartureTableActivity activity;
	public final LinearLayout filterRow;

	public FilterChipClickListener(final DepartureTableActivity activity,
							final LinearLayout filterRow) {
		this.activity = activity;
		this.filterRow = filterRow;
	}

	@Override
	public void onClick(final View view) {
		// Does nothing until the departures have loaded.
		if (!activity.loaded) {
			return;
		}

		final ArrayList<DepartureTableActivity.Departure> departures = activity.departures;
		final int initialSize = departures.size();
		// The chip's tag must be an Integer from 0 to 6; anything else fails at the cast or the
		// array index.
		final int dayIndex = (int) view.getTag();
		final boolean[] daySelected = activity.daySelected;
		final ArrayList<DepartureTableActivity.Departure> dayList = activity.dayList;

		boolean addedByDay = false;
		boolean removedByDay = false;

		// All days shown: start a new selection with only the tapped day
		if (daySelected[0] &&
				daySelected[1] &&
				daySelected[2] &&
				daySelected[3] &&
				daySelected[4] &&
				daySelected[5] &&
				daySelected[6]) {
			daySelected[0] = false;
			daySelected[1] = false;
			daySelected[2] = false;
			daySelected[3] = false;
			daySelected[4] = false;
			daySelected[5] = false;
			daySelected[6] = false;

			// Every shown departure moves to dayList; the tapped day is then switched on and the
			// add pass below brings back those running on it, so tapping Wednesday leaves only
			// Wednesday departures shown.
			while (departures.size() > 0) {
				DepartureTableActivity.Departure currentDeparture = departures.get(0);
				departures.remove(currentDeparture);
				dayList.add(currentDeparture);
			}
		}

		if (daySelected[dayIndex]) {
			daySelected[dayIndex] = false;
			removedByDay = true;
		} else {
			daySelected[dayIndex] = true;
			addedByDay = true;
		}

		// No day left selected: show all days again
		if (!daySelected[0] &&
				!daySelected[1] &&
				!daySelected[2] &&
				!daySelected[3] &&
				!daySelected[4] &&
				!daySelected[5] &&
				!daySelected[6]) {
			daySelected[0] = true;
			daySelected[1] = true;
			daySelected[2] = true;
			daySelected[3] = true;
			daySelected[4] = true;
			daySelected[5] = true;
			daySelected[6] = true;
			while (dayList.size() > 0) {
				DepartureTableActivity.Departure currentDeparture = dayList.get(0);
				dayList.remove(currentDeparture);
				departures.add(currentDeparture);
			}

			// Everything is already shown, so the remove pass below must not run.
			removedByDay = false;
		}

		for (int i = 0; i < 7; i++) {
			// The first seven children of filterRow must be TextViews with GradientDrawable
			// backgrounds, in Monday to Sunday order.
			TextView dayIndicator = (TextView) filterRow.getChildAt(i);
			boolean dayActive = daySelected[i];
			GradientDrawable currentBackground = (GradientDrawable) dayIndicator.getBackground();
			if (dayActive) {
				currentBackground.setColor(Color.WHITE);
			} else {
				currentBackground.setColor(Color.rgb(150, 150, 150));
			}
		}

		// Moves to dayList each shown departure that runs on none of the days still selected (the
		// tapped day no longer is). A departure with no calendar (day null, dates only) runs on no
		// weekday.
		if (removedByDay) {
			for (int i = 0; i < departures.size(); i++) {
				DepartureTableActivity.Departure departure = departures.get(i);
				if (departure.day == null || !(
						(departure.day.monday == 1 && daySelected[0]) ||
						(departure.day.tuesday == 1 && daySelected[1]) ||
						(departure.day.wednesday == 1 && daySelected[2]) ||
						(departure.day.thursday == 1 && daySelected[3]) ||
						(departure.day.friday == 1 && daySelected[4]) ||
						(departure.day.saturday == 1 && daySelected[5]) ||
						(departure.day.sunday == 1 && daySelected[6]))) {
					dayList.add(departure);
					departures.remove(departure);
					// Removal shifts the next item into index i, so i steps back to check it.
					i--;
				}
			}
		} else if (addedByDay) {
			// Only departures that run on the tapped day come back; those already shown stay where
			// they are.
			for (int i = 0; i < dayList.size(); i++) {
				DepartureTableActivity.Departure departure = dayList.get(i);
				if (departure.day != null && ((departure.day.monday == 1 && dayIndex == 0) ||
						(departure.day.tuesday == 1 && dayIndex == 1) ||
						(departure.day.wednesday == 1 && dayIndex == 2) ||
						(departure.day.thursday == 1 && dayIndex == 3) ||
						(departure.day.friday == 1 && dayIndex == 4) ||
						(departure.day.saturday == 1 && dayIndex == 5) ||
						(departure.day.sunday == 1 && dayIndex == 6))) {
					departures.add(departure);
					dayList.remove(departure);
					i--;
				}
			}
		}

		departures.sort(Comparator.comparingInt(new SortKeyFunction(1)));

		// initialSize is taken before any move, so the first call gets the row count before the
		// change and the second call the count after it.
		activity.adapter.f(0, initialSize);
		activity.adapter.e(0, departures.size());
	}
}
