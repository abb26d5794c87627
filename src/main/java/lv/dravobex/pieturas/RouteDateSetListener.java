package lv.dravobex.pieturas;

import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Replaces only the date of activity.departureTime, which must already be set, then relabels
 * the date button.
 */
public final class RouteDateSetListener implements DatePickerDialog.OnDateSetListener {
	public final RouteOverviewActivity activity;

	public RouteDateSetListener(final RouteOverviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(final DatePicker view,
								final int year,
								final int month,
								final int dayOfMonth) {
		Button datePickerButton;

		// Picker months are zero-based; the time of day is kept
		LocalDate selectedDate = LocalDate.of(year, month + 1, dayOfMonth);
		activity.departureTime = selectedDate.atTime(activity.departureTime.toLocalTime());

		datePickerButton = activity.findViewById(R.id.datePickerButton);
		// Shows day and month only, with no year: 5 March appears as "05.03.".
		datePickerButton
				.setText(activity.departureTime.format(DateTimeFormatter.ofPattern("dd.MM.")));
	}
}
