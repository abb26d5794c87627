package lv.dravobex.pieturas;

import android.content.SharedPreferences;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

// Kind 0 reloads the nearby stops for a location, kind 1 handles the result of an install check.
public final class DataInstallTask implements Runnable
{
	public final int kind;

	public final Object target;

	/**
	 * Kind 0 uses this as the number of stops to fetch. For kind 1, a positive value means the
	 * install succeeded.
	 */
	public final int count;

	/**
	 * Holds SharedPreferences for kind 1 and the Location for kind 0. run() casts it according to
	 * kind.
	 */
	public final Object argument;

	public DataInstallTask(final InstallStatusListener target, final int count, final SharedPreferences preferences) {
		kind = 1;
		this.target = target;
		this.count = count;
		this.argument = preferences;
	}

	public DataInstallTask(final MainActivity target, final Location location, final int count) {
		kind = 0;
		this.target = target;
		this.argument = location;
		this.count = count;
	}

	@Override
	public final void run()
	{
		switch (kind) {
			case 0:
			{
				final MainActivity activity = (MainActivity) target;
				final Location location = (Location) argument;

				// The stops are found on this thread. The shared list is cleared and refilled on
				// the UI thread, which reads it, and the refresh is posted after that.
				final ArrayList nearbyStops = activity.nearbyStops;

				final ArrayList found = DepartureFetcher.findNearbyStops(
						location.getLatitude(),
						location.getLongitude(),
						activity, count, 1);

				activity.runOnUiThread(() -> {
					nearbyStops.clear();

					nearbyStops.addAll(found);
				});

				activity.runOnUiThread(new MainActivityTask(activity, 2));
				return;
			}
			default: {
				final MainActivity activity = ((InstallStatusListener) target).activity;

				if (count > 0) {
					// The default is true, so this one-time bookkeeping runs only when the flag is
					// explicitly false. update_name is the Riga date shifted back five hours, so
					// 03:00 is stamped with the previous day in yyyyMMdd.
					if (!((SharedPreferences) argument).getBoolean("download_installed", true)) {
						((SharedPreferences) argument).edit()
								.putBoolean("download_installed", true)
								.putString("update_name", LocalDateTime
										.now(ZoneId.of("Europe/Riga"))
										.minusHours(5)
										.format(DateTimeFormatter.BASIC_ISO_DATE)
								).apply();
						androidx.preference.e_2.a(activity).edit().putBoolean("online", false).apply();
						GtfsDatabases.onlineMode = false;
						System.out.println("Download installed");
						activity.findViewById(R.id.dataInstallCard).setVisibility(View.GONE);
					}

					activity.updateCardVisibility();

					// The cached download files go once the install succeeds. delete() returns
					// false rather than throwing when a file is absent.
					new File(activity.getCacheDir() + File.separator + "gtfs.db").delete();

					new File(activity.getCacheDir() + File.separator + "gtfs.db.gz").delete();

					final Location lastLocation = activity.lastLocation;
					if (lastLocation != null) {
						activity.loadNearbyStops(lastLocation);
					}

					activity.loadFavoriteStops();
				}
				else if (!((SharedPreferences) argument).getBoolean("download_installed", true) && !GtfsDatabases.onlineMode) {
					// Reached when the count is not positive, the installed flag is false and
					// online mode is off.
					activity.showInstallFailure();
				}
				else {
					// The download prompt appears only while no install thread is alive and
					// online mode is off.
					final Thread installThread = activity.installThread;
					if ((installThread == null || !installThread.isAlive())
							&& !GtfsDatabases.onlineMode) {
						activity.findViewById(R.id.dataInstallCard).setVisibility(View.VISIBLE);

						((TextView) activity.findViewById(R.id.installTitle)).setText(R.string.download_necessary);

						activity.findViewById(R.id.installDescription).setVisibility(View.GONE);

						activity.findViewById(R.id.installProgressBar).setVisibility(View.GONE);

						activity.findViewById(R.id.dlCardSmall).setVisibility(View.VISIBLE);

						activity.findViewById(R.id.onlineModeButton).setVisibility(View.VISIBLE);
					}
				}
				return;
			}
		}
	}
}
