/*
 * Waits half a second on the calling thread, then posts an InstallProgressUpdater carrying the
 * same activity and views to the activity's UI thread.
 */
package lv.dravobex.pieturas;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class DelayedUiUpdate implements Runnable {
    public final MainActivity activity;
    public final CardView cardview;
    public final TextView textview;
    public final ProgressBar progressbar;
    public final Button button;
    public final CheckBox checkbox;


    public DelayedUiUpdate(MainActivity mainActivity, CardView cardView, TextView textView, ProgressBar progressBar, Button button, CheckBox checkBox) {
        this.activity = mainActivity;
        this.cardview = cardView;
        this.textview = textView;
        this.progressbar = progressBar;
        this.button = button;
        this.checkbox = checkBox;
    }

    @Override
    public final void run() {
        // Short pause before the views are updated on the UI thread.
        try
        {
            // Blocks the current thread for 500 ms, so run belongs off the UI thread. Any
            // exception from the sleep is swallowed and the update is posted anyway.
            Thread.sleep(500L);
        } catch (Exception ex) {
        }
        activity.runOnUiThread(new InstallProgressUpdater(activity, this.cardview, this.textview, this.progressbar, this.button, this.checkbox));
    }
}
