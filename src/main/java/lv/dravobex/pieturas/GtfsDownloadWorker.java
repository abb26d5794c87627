/*
 * Runs as a single WorkManager job. It reads the region settings, builds the file name, streams
 * the gzip into the cache, unpacks it, deletes the archive and marks the data as not yet
 * installed, posting progress before and after. Any exception in those steps ends the run with
 * Result.retry. Status 3 and Result.success come only after the preference write has been queued.
 */
package lv.dravobex.pieturas;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * The periodic background download that MainActivity enqueues under the unique name "gtfsdl". Like
 * DatabaseDownloader it fetches the chosen region's database into the cache as gtfs.db and puts
 * GTFSdata download_installed=false and download_date, so that the next start of MainActivity
 * installs it. Its progress goes to the install card through MainActivity.workStatusObserver:
 * "status" 2 while running, 3 when the file is ready and 4 when the download failed (it is then
 * retried after the backoff), with a "title" and, when ready, a "description".
 */
public final class GtfsDownloadWorker extends Worker {
    public GtfsDownloadWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // The region and size as updateClick reads them, an unknown region counting as "lv"; a
        // custom region from the settings overrides both region and tag, as in DatabaseDownloader.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A nonempty custom region skips the check below, so any string stored there reaches the
        // file name unchanged.
        String dlRegion = preferences.getString("dl_region_custom", "");
        if (dlRegion.isEmpty()) {
            dlRegion = preferences.getString("dl_region", "lv");
            // A stored "fi" fails all three comparisons and becomes "lv"; "ee" is kept as it is.
            if (!dlRegion.equals("lt") && !dlRegion.equals("ee") && !dlRegion.equals("blt")) {
                dlRegion = "lv";
            }
        }
        boolean small = preferences.getBoolean("dl_use_small", false);
        // "-l" is added only when dl_use_small is true; with region "lt" and small set, the name
        // ends in lt-gtfs-3-l.db.gz.
        String source = "https://gtfs-mirror.example/pieturas/dati/" + dlRegion + "-gtfs-3" + (small ? "-l" : "") + ".db.gz";

        setProgressAsync(new Data.Builder().putInt("status", 2)
                .putString("title", context.getString(R.string.download_in_progress)).build());
        try {
            // This runs first, so a failure here aborts before any database bytes are fetched and
            // leads to a retry.
            TransitStops.downloadMergedStops(context);
            File saveFile = new File(context.getCacheDir(), "gtfs.db.gz");
            File targetFile = new File(context.getCacheDir(), "gtfs.db");
            URLConnection connection = new URL(source).openConnection();
            connection.setConnectTimeout(1000);
            // try-with-resources closes both streams before decompressGzip reads the file, so
            // every written byte is flushed to disk first.
            try (InputStream stream = connection.getInputStream(); OutputStream fos = new FileOutputStream(saveFile)) {
                byte[] buffer = new byte[1024];
                int bytes;
                // read returns up to 1024 bytes, or -1 at the end of the stream; only the bytes
                // actually read are written.
                while ((bytes = stream.read(buffer)) != -1) {
                    fos.write(buffer, 0, bytes);
                }
            }
            TransitStops.decompressGzip(saveFile, targetFile);
            saveFile.delete();
            // apply writes asynchronously; the worker does not wait for the write before reporting
            // success.
            context.getSharedPreferences("GTFSdata", Context.MODE_PRIVATE).edit()
                    .putBoolean("download_installed", false)
                    .putLong("download_date", new Date().getTime())
                    .apply();
        } catch (Exception ex) {
            ex.printStackTrace();
            setProgressAsync(new Data.Builder().putInt("status", 4)
                    .putString("title", context.getString(R.string.download_failed)).build());
            return Result.retry();
        }
        // This is today's date in the Europe/Riga zone whatever the device zone is, formatted as
        // yyyy-MM-dd.
        String date = LocalDate.now(ZoneId.of("Europe/Riga")).format(DateTimeFormatter.ISO_LOCAL_DATE);
        setProgressAsync(new Data.Builder().putInt("status", 3)
                .putString("title", context.getString(R.string.data_install_in_progress))
                .putString("description", context.getString(R.string.last_update_, date)).build());
        return Result.success();
    }
}
