/*
 * Applies the outcome of a database download to MainActivity using the views captured at
 * construction. Success hands over to the activity's installDatabase; failure shows the
 * download_failed text and restores the controls so another download can be started.
 */
package lv.dravobex.pieturas;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class DownloadResultRunnable implements Runnable {
  public final MainActivity activity;
  public final boolean success;
  public final TextView statusView;
  public final ProgressBar progressBar;
  public final CheckBox checkBox;
  public final Button button;

  public DownloadResultRunnable(MainActivity mainActivity, boolean success, TextView textView, ProgressBar progressBar, CheckBox checkBox, Button button) {
    this.activity = mainActivity;
    this.success = success;
    this.statusView = textView;
    this.progressBar = progressBar;
    this.checkBox = checkBox;
    this.button = button;
  }

  @Override // java.lang.Runnable
  public final void run() {
    // Success returns right after installDatabase, leaving every captured view as it is.
    if (this.success) {
      activity.installDatabase();
      return;
    }
    activity.getClass();
    this.statusView.setText(R.string.download_failed);
    // The spinner disappears and the online mode button, region choice, checkbox and button
    // reappear.
    this.progressBar.setVisibility(View.GONE);
    // These two views are looked up on the activity each time rather than captured, so they must
    // exist in its current layout.
    activity.findViewById(R.id.onlineModeButton).setVisibility(View.VISIBLE);
    activity.findViewById(R.id.dlRegionRadioGroup).setVisibility(View.VISIBLE);
    this.checkBox.setVisibility(View.VISIBLE);
    this.button.setVisibility(View.VISIBLE);
  }
}
