/*
 * Finds stop groups near a point and loads routes, a stop record and departures, reading the local
 * database when GtfsDatabases.onlineMode is false and the transit server's REST endpoints when it
 * is true. findNearbyStops turns an ordered list of stop ids into StopSearchResult groups,
 * loadRoutesForStops gathers the distinct routes of some stops, and loadDepartures can take such a
 * route list to fill the route fields of online departure rows. Each method checks the shared
 * onlineMode flag on every call, and each local branch calls GtfsDatabases.open before touching
 * GtfsDatabases.database. In the online branches of findNearbyStops, loadRoutesForStops and
 * loadDepartures, failures are printed and yield partial or empty lists rather than exceptions.
 */
package lv.dravobex.pieturas;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.zone.ZoneRules;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Searches for nearby stops and fetches departures, either from the
 * offline GTFS database or live from the OTP REST API.
 */
public final class DepartureFetcher {

	/** Returns up to {@code limit} stop groups near the given point, nearest first. */
	public static ArrayList findNearbyStops(double lat, double lon, d.d_2 context, int limit, int mode) {
		// The offline GTFS database is used outside online mode; otherwise stops come from the
		// live server. Twice the limit is fetched because stops already covered by an earlier
		// group are skipped below.
		boolean offlineEN = !GtfsDatabases.onlineMode;
		ArrayList stopIDs = new ArrayList();
		if (offlineEN) {
			GtfsDatabases.open(context, null);
			stopIDs.addAll(GtfsDatabases.database.dao().findStopsByRadius(lat, lon, limit * 2).a());
		}
		else
		try {
			// The server is asked for every stop within the fixed radius=3000 of the point; the
			// limit only trims the sorted list below.
			URL url = new URL("https://transit-server.example/pieturas/otp/routers/default/index/stops?lat=" + lat + "&lon=" + lon + "&radius=3000");
			BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
			StringBuilder responseText = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				responseText.append(line);
			}
			String resp = responseText.toString();
			JSONArray json = new JSONArray(resp);
			List<String> data = new ArrayList<>();
			// Entries are "distance-stopId" so they can be sorted by distance
			for (int i = 0; i < json.length(); i++) {
				JSONObject stop = json.getJSONObject(i);
				data.add(String.valueOf(stop.getInt("dist")) + "-" + TransitStops.stripFeedPrefix(stop.getString("id")));
			}
			// Sorting parses the number before the first '-', so "95-C" comes before "120-A" and
			// "850-B", although text order would put it last.
			data.sort(Comparator.comparingInt((String e) -> Integer.parseInt(e.split("-")[0])));
			// With limit 40, only the 80 nearest ids are kept.
			if (data.size() > limit * 2) data = data.subList(0, limit * 2);
			// Cutting at the first '-' keeps whole any stop id that itself contains '-'.
			data.forEach(s -> stopIDs.add(s.substring(s.indexOf('-') + 1)));
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		ArrayList seenIDs = new ArrayList();
		ArrayList result = new ArrayList();
		Iterator iter = stopIDs.iterator();
		// The loop ends once limit groups are built or the ids run out, so fewer than limit groups
		// come back when many ids are absorbed into earlier groups.
		while (result.size() < limit & iter.hasNext()) {
			String id = (String) iter.next();
			if (!seenIDs.contains(id)) {
				// Each group is built from one id, an empty second list and the caller's mode; a
				// null group is dropped, and its id is not marked as seen.
				StopSearchResult info = TransitStops.buildStopInfo(Collections.singletonList(id), new ArrayList(), mode, context);
				if (!(info==null)) {
					result.add(info);
					// The group's departures entries are recorded, so a later id equal to one of
					// them is skipped instead of yielding a second group.
					seenIDs.addAll(info.departures);
				}
			}
		}
		return result;
	}

	/** Collects the distinct routes serving the given stops, sorted. */
	public static ArrayList loadRoutesForStops(StopDepartures activity, ArrayList stopIds) {
		// The "stop_dep_show_technical" preference, false by default, is passed only to the
		// stop-times query of the local branch.
		boolean showTechnical = activity.getSharedPreferences(androidx.preference.e_2.b(activity), Context.MODE_PRIVATE)
				.getBoolean("stop_dep_show_technical", false);
		ArrayList routeNames = new ArrayList();
		ArrayList<StopRecord> routes = new ArrayList<>();
		if (!GtfsDatabases.onlineMode) {
			GtfsDatabases.open(activity, null);
			Iterator iterator = stopIds.iterator();
			while (iterator.hasNext()) {
				String id = (String)iterator.next();
				// For each stop time, the first route row of its trip is taken, and a shortName
				// already in routeNames is ignored, so the first stop and trip that reach a
				// shortName decide which record is kept.
				Iterator iterator2 = GtfsDatabases.database.dao().stopTimesForStop(id, showTechnical).a().iterator();

				while(iterator2.hasNext()) {
					StopRecord2 member = (StopRecord2)iterator2.next();
					List tripRoutes = GtfsDatabases.database.dao().getTripRoute(member.tripId).a();
					if (!tripRoutes.isEmpty() && !routeNames.contains(((StopRecord) tripRoutes.get(0)).shortName)) {
						routes.add((StopRecord)tripRoutes.get(0));
						routeNames.add(((StopRecord) tripRoutes.get(0)).shortName);
					}
				}
			}
		} else
		try {
			Iterator stopIterator = stopIds.iterator();
			while(stopIterator.hasNext()) {
				String stopId = (String)stopIterator.next();
				// A failure while fetching one stop's routes ends the loop, and the routes already
				// collected are still sorted and returned.
				ArrayList fetched = OfflineData.fetchStopRoutes(stopId);
				Iterator fetchedIterator = fetched.iterator();

				while(fetchedIterator.hasNext()) {
					StopRecord route = (StopRecord)fetchedIterator.next();
					if (!routeNames.contains(route.shortName)) {
						routes.add(route);
						routeNames.add(route.shortName);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// routeNames serves only for de-duplication; the StopRecord list is what gets sorted and
		// returned.
		routes.sort(new SortingComparator(0));
		return routes;
	}

	/**
	 * Returns one stop by its code, from the local database or, in online mode, from
	 * OfflineData.fetchStop.
	 */
	public static Stop loadStop(d.d_2 context, String stopcode) {
		if (!GtfsDatabases.onlineMode) {
			GtfsDatabases.open(context, null);
			return GtfsDatabases.database.dao().getStop(stopcode).a();
		} else {
			return OfflineData.fetchStop(stopcode);
		}
	}

	/**
	 * Builds departure rows for each stop between from and to and appends all stops' rows to one
	 * list that is not sorted here. Local rows come from findTripsFiltered, and online rows are
	 * DepartureRow objects parsed from the server; the routes list is read only online.
	 */
	public static ArrayList loadDepartures(List stopIds, LocalDateTime from, LocalDateTime to, List routes, Context context) {
		SharedPreferences prefs = context.getSharedPreferences(androidx.preference.e_2.b(context), Context.MODE_PRIVATE);
		boolean includeArrivals = prefs.getBoolean("stop_dep_include_arrivals", false);
		boolean addTech = prefs.getBoolean("stop_dep_show_technical", false);
		ArrayList departures = new ArrayList();
		for (String stopCode : (List<String>) stopIds) {
			if (!GtfsDatabases.onlineMode) {
				GtfsDatabases.open(context, null);
				// Times are queried relative to the previous, current and next service day
				int from24h = from.toLocalTime().toSecondOfDay() + 86400;
				// from24h is from's time of day plus one day, and to24h is to's time of day raised
				// in whole days until it is not below from24h, so to's date is ignored. Example:
				// from 23:30 (84600) and to 00:30 (1800) give from24h 171000 and to24h 174600. The
				// same time of day for both gives an empty window.
				int to24h = to.toLocalTime().toSecondOfDay();
				while (to24h < from24h) to24h += 86400;

				// Each of the three queries shifts the window back by one day for its service
				// date: in the example, yesterday's services are asked for 171000 to 174600,
				// today's for 84600 to 88200 (up to 24:30), and tomorrow's for -1800 to 1800,
				// which covers its first half hour. The day index runs from 0 for Monday to 6 for
				// Sunday.
				departures.addAll(
					GtfsDatabases.database.dao().findTripsFiltered(stopCode,
					Integer.parseInt(from.minusDays(1).format(DateTimeFormatter.ofPattern("yyyyMMdd"))), from.minusDays(1).getDayOfWeek().getValue() - 1,
					from24h, to24h, includeArrivals, addTech).a()
				);
				departures.addAll(
					GtfsDatabases.database.dao().findTripsFiltered(stopCode,
					Integer.parseInt(from.format(DateTimeFormatter.ofPattern("yyyyMMdd"))), from.getDayOfWeek().getValue() - 1,
					from24h - 86400, to24h - 86400, includeArrivals, addTech).a()
				);
				departures.addAll(
					GtfsDatabases.database.dao().findTripsFiltered(stopCode,
					Integer.parseInt(from.plusDays(1).format(DateTimeFormatter.ofPattern("yyyyMMdd"))), from.plusDays(1).getDayOfWeek().getValue() - 1,
					from24h - 2 * 86400, to24h - 2 * 86400, includeArrivals, addTech).a()
				);
			} else {
				// Up to five attempts are made per stop; after five failures that stop adds no
				// rows, and the next stop is tried.
				try_it:
				for (int tries = 0; tries < 5; tries++) {
					// Rows this attempt added are dropped if it fails, so a retry does not add them again.
					int kept = departures.size();
					try {
						// The stop id gets a "1:" prefix, and startTime is from in epoch seconds
						// using the Riga offset in effect now rather than at from. timeRange is
						// the whole from-to span in seconds, with at most 300 departures
						// requested.
						String url = "https://transit-server.example/pieturas/otp/routers/default/index/stops/1:" + stopCode + "/stoptimes?startTime=" +
							from.toEpochSecond(ZoneId.of("Europe/Riga").getRules().getOffset(Instant.now())) +
							"&timeRange=" + Duration.between(from, to).getSeconds() + "&numberOfDepartures=300";
						InputStream in = new URL(url).openStream();
						InputStreamReader isr = new InputStreamReader(in);
						BufferedReader reader = new BufferedReader(isr);
						StringBuilder responseText = new StringBuilder();
						String line;
						while ((line = reader.readLine()) != null) {
							responseText.append(line);
						}
						String resp = responseText.toString();
						JSONArray json = new JSONArray(resp);
						for (int i = 0; i < json.length(); i++) {
							JSONObject obj = json.getJSONObject(i);
							String routeId = TransitStops.stripFeedPrefix(obj.getJSONObject("pattern").getString("routeId"));
							JSONArray times = obj.getJSONArray("times");

							for (int j = 0; j < times.length(); j++) {
								JSONObject time = times.getJSONObject(j);
								// A time at the last stop of its pattern is kept only when
								// arrivals are included: with stopCount 10, stopIndex 9 gives 10,
								// which is not below 10.
								if (time.getInt("stopIndex") + 1 < time.getInt("stopCount") || includeArrivals) {
									GtfsDao.DepartureRow departure = new GtfsDao.DepartureRow();
									time.getInt("scheduledArrival");
									departure.departureSeconds = time.getInt("scheduledDeparture");
									departure.tripId = TransitStops.stripFeedPrefix(time.getString("tripId"));
									departure.tripHeadsign = time.getString("headsign");
									departure.routeId = routeId;
									departure.stopId = TransitStops.stripFeedPrefix(time.getString("stopId"));
									// serviceDay is taken as epoch seconds and turned into the
									// service date as a yyyyMMdd integer using the current Riga
									// offset.
									long serviceDay = Math.abs(time.getLong("serviceDay"));
									ZoneRules rules = ZoneId.of("Europe/Riga").getRules();
									departure.serviceDate = Integer.parseInt((LocalDateTime
										.ofEpochSecond(serviceDay, 0, rules
										.getOffset(Instant.now())))
										.format(DateTimeFormatter.ofPattern("yyyyMMdd")));
									// Online rows carry no delay; the scheduled departure is used
									// as it is.
									departure.delay = 0;
									// stopSequence counts from 1, so stopIndex 0 becomes 1.
									departure.stopSequence = time.getInt("stopIndex") + 1;
									// The last routes entry whose shortName equals the route id
									// fills the route fields. With no match, those fields stay
									// unset.
									for (StopRecord route : (List<StopRecord>) routes) {
										if (route.shortName.equals(departure.routeId)) {
											departure.agencyId = route.longName;
											departure.routeColor = route.zoneId;
											departure.routeShortName = route.code;
											departure.routeType = route.sequence;
											departure.routeLongName = route.description;
											departure.routeTextColor = route.parentId;
										}
									}
									departures.add(departure);
								}
							}
						}
						reader.close();
						in.close();
						// Leaving the labelled loop on success stops further attempts; the readers
						// are closed only on this path.
						break try_it;
					} catch (Exception ex) {
						ex.printStackTrace();
						departures.subList(kept, departures.size()).clear();
					}
				}
			}
		}
		return departures;
	}
}
