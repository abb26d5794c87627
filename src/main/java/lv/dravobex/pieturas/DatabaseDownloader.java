/*
 * Downloads a gzipped GTFS database for a region, shows percentage progress on a progress bar,
 * unpacks the file into the cache directory and records the download time in preferences. run
 * picks a region code and builds the file name. It streams the response body into gtfs.db.gz,
 * decompresses that to gtfs.db and deletes the archive. Widget updates go through the activity's
 * runOnUiThread, and a DownloadResultRunnable carrying success or failure is posted at the end.
 */
package lv.dravobex.pieturas;

import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.time.LocalDateTime;
import java.util.Date;

public final class DatabaseDownloader implements Runnable {
    public final MainActivity activity;
    /**
     * The ones digit picks the region code, and any value of 10 or more adds the "-l" suffix to
     * the file name.
     */
    public final int regionIndex;
    public final ProgressBar progressBar;
    /**
     * Written and applied only after the archive has been downloaded and extracted.
     */
    public final SharedPreferences.Editor prefsEditor;
    /**
     * These widgets are handed to DownloadResultRunnable, which is posted to the UI thread.
     */
    public final TextView statusText;
    public final CheckBox checkBox;
    public final Button button;

    public DatabaseDownloader(MainActivity activity, int regionIndex, ProgressBar progressBar,
                       SharedPreferences.Editor prefsEditor, TextView statusText, CheckBox checkBox,
                       Button button) {
        this.activity = activity;
        this.regionIndex = regionIndex;
        this.progressBar = progressBar;
        this.prefsEditor = prefsEditor;
        this.statusText = statusText;
        this.checkBox = checkBox;
        this.button = button;
    }

    @Override
    public void run() {
        // A custom region from the settings overrides the selected one
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        String dlRegion = "";
        String customRegion = preferences.getString("dl_region_custom", "");
        if (!customRegion.isEmpty()) {
            dlRegion = customRegion;
        } else {
            // Example: regionIndex 12 gives 12 % 10 = 2, so "lv", and because 12 >= 10 the file
            // becomes lv-gtfs-3-l.db.gz. The suffix depends only on regionIndex, so it is added
            // even when a custom region replaces the code.
            switch (this.regionIndex % 10) {
                case 0:
                    dlRegion = "blt";
                    break;
                case 1:
                    dlRegion = "ee";
                    break;
                case 2:
                    dlRegion = "lv";
                    break;
                case 3:
                    dlRegion = "lt";
                    break;
                case 4:
                    dlRegion = "lvee";
                    break;
                case 5:
                    dlRegion = "eelt";
                    break;
                case 6:
                    dlRegion = "lvlt";
                    break;
                default:
                    break;
            }
        }

        // Source data URL
        String source = "https://gtfs-mirror.example/pieturas/dati/" + dlRegion + "-gtfs-3" + (this.regionIndex >= 10 ? "-l" : "") + ".db.gz";

        boolean downloadResult = true;
        try {
            // Set up streams
            TransitStops.downloadMergedStops(activity);
            // downloadMergedStops runs first and inside the try, so if it fails the database
            // download does not start. Both paths are in the cache directory, and the
            // FileOutputStream opened below overwrites any archive left from an earlier run.
            File saveFile = new File(activity.getCacheDir() + File.separator + "gtfs.db.gz");
            File targetFile = new File(activity.getCacheDir() + File.separator + "gtfs.db");
            saveFile.createNewFile();
            DataInputStream stream;
            DataOutputStream fos;
            URL url;
            int fileLength;
            long downloaded;
            byte[] buffer;
            int progress, oldProgress;
            LocalDateTime start = LocalDateTime.now();
            url = new URL(source);
            URLConnection connection = (HttpURLConnection) url.openConnection();
            // The one-second limit applies only to connecting; no read timeout is set here.
            connection.setConnectTimeout(1000);
            connection.connect();
            fileLength = connection.getContentLength();
            System.out.println("Download started (" + fileLength + ")");
            stream = new DataInputStream(url.openStream());
            fos = new DataOutputStream(new FileOutputStream(saveFile));
            downloaded = 0;
            buffer = new byte[1024];
            oldProgress = 0;
            while(true) {
                int bytes = stream.read(buffer);
                if (bytes == -1) break;
                downloaded += bytes;
                fos.write(buffer, 0, bytes);

                // Percent done: for example, 51,200 of 2,048,000 bytes gives 2. An update is
                // posted only when the value rises, so the UI gets at most one update per whole
                // percent instead of one for every 1,024-byte read.
                progress = (int) ((100 * downloaded) / fileLength);
                if (progress > oldProgress) {
                    activity.runOnUiThread(new DeferredViewUpdate(progressBar, progress, 0));
                    oldProgress = progress;
                }

            }

            // The output is flushed and closed before decompression so that the archive on disk is
            // complete.
            fos.flush();
            fos.close();

            stream.close();
            System.out.println("Download finished OK");
            activity.runOnUiThread(new androidx.activity.b_2(16, progressBar));

            // Extract .gz
            TransitStops.decompressGzip(saveFile, targetFile);
            // The archive is removed only after extraction finishes; if extraction fails, the
            // archive stays in the cache.
            saveFile.delete();
            System.out.println("Download decompressed OK");

            prefsEditor.putBoolean("download_installed", false);
            prefsEditor.putLong("download_date", new Date().getTime());
            prefsEditor.apply();
        } catch (Exception ex) {
            System.out.println("Download finished FAIL");
            ex.printStackTrace();
            // Any exception from the merged-stop, network, file or extraction steps ends up here,
            // so the preference values are not changed.
            downloadResult = false;
        }
        // Posted on both the success and the failure path so the UI learns the outcome.
        activity.runOnUiThread(new DownloadResultRunnable(activity, downloadResult, statusText, progressBar, checkBox, button));
    }
}
