/*
 * Shows the departures of one stop for one or more routes, with seven weekday filter chips above
 * the list. onCreate reads the stop and route ids from the intent, opens the GTFS databases,
 * builds the chips and starts a DepartureLoader on a new thread. loadDepartures gathers rows for
 * every merged stop id and route, converts times past midnight to the next day, sorts them by time
 * of day and posts them into the list that the adapter was given in onCreate. The worker thread
 * writes stopIds, while the departures list changes only inside posted UI-thread calls.
 */
package lv.dravobex.pieturas;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.util.DispatchRunnable;
import work.DepartureLoader;

public class DepartureTableActivity extends d.d_2 {
	public static final int DEFAULT_MODE = 0;

	/**
	 * One table row: time is seconds within a day (0 to 86399), day is null when the service has
	 * no start or end date, and calendarDates holds the service's dated entries, moved one day
	 * later for after-midnight trips.
	 */
	public final class Departure {
		public StopRecord trip;
		public String stopName;
		public int time;
		public ServiceCalendar day;
		public List<CalendarDate> calendarDates;
	}

	public String[] routeIds;
	public float density;
	public int cornerRadius;

	public String stopId;
	/**
	 * Replaced on the worker thread by the list from TransitStops.findMergedStops.
	 */
	public ArrayList stopIds = new ArrayList();
	public boolean loaded = false;
	public DepartureTableAdapter adapter;
	/**
	 * The same instance is handed to the adapter in onCreate, so rows added later land in the
	 * adapter's list.
	 */
	public final ArrayList departures = new ArrayList();
	public final ArrayList dayList = new ArrayList();
	/**
	 * Seven flags, all initially true, in the same Monday-to-Sunday order as the chips built in
	 * onCreate.
	 */
	public final boolean[] daySelected = new boolean[]{true, true, true, true, true, true, true};

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_departure_table);

		density = getResources().getDisplayMetrics().density;
		// Four density-independent pixels rounded up, e.g. density 2.75 gives ceil(11.0) = 11 px.
		cornerRadius = (int) Math.ceil(4 * density);

		RecyclerView recyclerView = findViewById(R.id.recyclerView);
		adapter = new DepartureTableAdapter(this, departures);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new CustomLinearManager());
		recyclerView.g((new androidx.recyclerview.widget.l(recyclerView.getContext())));

		stopId = getIntent().getStringExtra("stop_id");
		// A single "route" extra wins over a "routes" array; with neither, the activity finishes
		// before the databases are opened or the loader thread starts.
		if (getIntent().hasExtra("route")) {
			routeIds = new String[]{getIntent().getStringExtra("route")};
		} else if (getIntent().hasExtra("routes")) {
			routeIds = getIntent().getStringArrayExtra("routes");
		} else {
			finish();
			return;
		}

		// Opened before the loader thread starts, because loadDepartures reads
		// GtfsDatabases.database.
		GtfsDatabases.open(this, null);

		LinearLayout daysLL = findViewById(R.id.daysLL);
		LinearLayout.LayoutParams filterViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		String[] weekDayNames = new String[]{getString(R.string.monday), getString(R.string.tuesday), getString(R.string.wednesday), getString(R.string.thursday), getString(R.string.friday), getString(R.string.saturday), getString(R.string.sunday)};
		filterViewParams.setMargins((int) Math.ceil(4 * density), (int) Math.ceil(2 * density), (int) Math.ceil(4 * density), (int) Math.ceil(2 * density));
		// Each chip is tagged with its index, 0 for Monday through 6 for Sunday.
		for (int i = 0; i <= 6; i++) {
			TextView daySelector = new TextView(this);
			daySelector.setText(weekDayNames[i]);
			daySelector.setLayoutParams(filterViewParams);
			daySelector.setTextSize(14);
			daySelector.setPadding((int) Math.ceil(8 * density), (int) Math.ceil(2 * density), (int) Math.ceil(8 * density), (int) Math.ceil(2 * density));
			GradientDrawable shape = new GradientDrawable();
			shape.setColor(Color.rgb(150, 150, 150));
			shape.setCornerRadius(cornerRadius);
			shape.setStroke(1, Color.BLACK);
			daySelector.setBackground(shape);
			daySelector.setTextColor(Color.BLACK);
			daySelector.setTag(i);
			// Each chip gets its own listener, which also receives the chip container.
			daySelector.setOnClickListener(new FilterChipClickListener(this, daysLL));
			daysLL.addView(daySelector);
		}

		// Technical trips are hidden unless the preference is set; the flag is passed on to both
		// stop queries.
		boolean showTechnical = getSharedPreferences(androidx.preference.e_2.b(this), MODE_PRIVATE).getBoolean("stop_dep_show_technical", false);
		DepartureLoader runnable = new DepartureLoader(this, showTechnical, daysLL);
		(new Thread(runnable)).start();
	}

	/**
	 * Runs on the worker thread. The rows are gathered in a list of their own and handed to the
	 * adapter's list on the UI thread; only posted calls touch views.
	 */
	public static void loadDepartures(DepartureTableActivity activity, boolean showTechnical, LinearLayout daysLL) {
		ArrayList<Departure> loaded = new ArrayList<>();
		Stop stop = GtfsDatabases.database.stopDao().getStop(activity.stopId).a();
		activity.stopIds = TransitStops.findMergedStops(activity, stop.stopId);

		// The stop is posted to the UI before any departure rows are built.
		activity.runOnUiThread(new DispatchRunnable(activity,6,stop));

		// Every stop id from findMergedStops is queried for every route, and the results are
		// concatenated.
		for (String stopId : (List<String>) activity.stopIds) {
			for (String route : activity.routeIds) {
				List<GtfsDao.TripRow> rows = GtfsDatabases.database.stopDao().findPathsBetween(route, stopId, showTechnical).a();
				// Stop-time rows are appended after the path rows in the same list, and the whole
				// list is processed the same way.
				rows.addAll(GtfsDatabases.database.stopDao().findStopTimesBetween(route, stopId, showTechnical).a());
				for (GtfsDao.TripRow row : rows) {
					try {
						Departure departure = activity.new Departure();
						StopRecord trip = new StopRecord();
						trip.shortName = row.routeId;
						trip.description = row.routeLongName;
						trip.code = row.routeShortName;
						trip.zoneId = row.routeColor;
						trip.parentId = row.routeTextColor;
						departure.trip = trip;
						int seconds = row.departureSeconds;
						int dayIndex;
						// A GTFS time of 86400 seconds or more falls after midnight of the service
						// day, e.g. 90000 gives dayIndex 1 and time 3600, which is 01:00.
						if (seconds >= 86400) {
							dayIndex = 1;
						} else {
							dayIndex = 0;
						}
						departure.time = seconds % 86400;

						// Departures past midnight run on the following day, so the weekdays and dates shift by one
						ServiceCalendar calendar = new ServiceCalendar();
						// A zero start or end date leaves the row with no weekly calendar, only
						// its dated entries.
						if (row.startDate == 0 || row.endDate == 0) {
							calendar = null;
						} else {
							// Shifted one weekday forward, so a Sunday service becomes a Monday
							// departure; the start and end dates each move one day later, with
							// LocalDate handling month and year rollover.
							if (dayIndex != 0) {
								calendar.monday = row.sunday;
								calendar.tuesday = row.monday;
								calendar.wednesday = row.tuesday;
								calendar.thursday = row.wednesday;
								calendar.friday = row.thursday;
								calendar.saturday = row.friday;
								calendar.sunday = row.saturday;
								LocalDate d = LocalDate.parse(String.valueOf(row.startDate), DateTimeFormatter.BASIC_ISO_DATE);
								calendar.startDate = Integer.parseInt(d.plusDays(1).format(DateTimeFormatter.ofPattern("yyyyMMdd")));
								d = LocalDate.parse(String.valueOf(row.endDate), DateTimeFormatter.BASIC_ISO_DATE);
								calendar.endDate = Integer.parseInt(d.plusDays(1).format(DateTimeFormatter.ofPattern("yyyyMMdd")));
							} else {
								calendar.monday = row.monday;
								calendar.tuesday = row.tuesday;
								calendar.wednesday = row.wednesday;
								calendar.thursday = row.thursday;
								calendar.friday = row.friday;
								calendar.saturday = row.saturday;
								calendar.sunday = row.sunday;
								calendar.startDate = row.startDate;
								calendar.endDate = row.endDate;
							}
						}
						departure.day = calendar;
						// Fetched for every row, even when day is null.
						departure.calendarDates = GtfsDatabases.database.stopDao().getServiceDates(row.serviceId).a();

						if (dayIndex != 0) {
							// Each entry is moved one day later in place, on the objects returned
							// by getServiceDates.
							for (CalendarDate calendarDate : departure.calendarDates) {
								LocalDate date = LocalDate.parse(String.valueOf(calendarDate.date), DateTimeFormatter.ofPattern("yyyyMMdd"));
								calendarDate.date = Integer.parseInt(date.plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE));
							}
						}
						// Name fallback order: stop headsign, then trip headsign (a missing one
						// counts as empty), then the name of the trip's last stop.
						if (row.stopHeadsign != null && !row.stopHeadsign.isEmpty()) {
							departure.stopName = row.stopHeadsign;
						} else if (row.tripHeadsign != null && !row.tripHeadsign.isEmpty()) {
							departure.stopName = row.tripHeadsign;
						} else {
							// An empty name list makes get(0) throw, and the catch below then
							// skips the row.
							departure.stopName = GtfsDatabases.database.stopDao().getStopNames(row.lastStopId).a().get(0);
						}
						loaded.add(departure);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// The sort is by time of day only, so a 01:00 departure after midnight sorts among the
		// early-morning rows.
		loaded.sort(Comparator.comparingInt((Departure departure) -> departure.time));
		// Both posts run on the UI thread in posting order, so the rows are already in the list
		// when dispatch 7 runs with the chip container.
		activity.runOnUiThread(() -> activity.departures.addAll(loaded));
		activity.runOnUiThread(new DispatchRunnable(activity,7,daysLL));
	}

}
