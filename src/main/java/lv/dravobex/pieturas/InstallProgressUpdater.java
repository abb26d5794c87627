/*
 * Switches the install card into a database-migration state. It sets the migration title, shows an
 * indeterminate progress bar, and hides the region radio group, the map type options, the button
 * and the checkbox. Because the whole change is skipped when the card is already visible, running
 * it again leaves a shown card as it is. It changes views, so it has to run on the Android UI
 * thread.
 */
package lv.dravobex.pieturas;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class InstallProgressUpdater implements Runnable
{
	public final MainActivity activity;
	public final CardView card;
	public final TextView titleView;
	public final ProgressBar progressBar;
	public final Button button;

	public final CheckBox checkBox;

	public InstallProgressUpdater(
		final MainActivity activity,
		final CardView card,
		final TextView titleView,
		final ProgressBar progressBar,
		final Button button,
		final CheckBox checkBox
	) {
		this.activity = activity;
		this.card = card;
		this.titleView = titleView;
		this.progressBar = progressBar;
		this.button = button;
		this.checkBox = checkBox;
	}

	@Override
	public final void run()
	{
		// Shows the migration progress card unless the database is already open.
		if (!GtfsDatabases.isOpen() && this.card.getVisibility() != View.VISIBLE) {
			this.card.setVisibility(View.VISIBLE);
			this.titleView.setText(R.string.database_migration);
			this.progressBar.setVisibility(View.VISIBLE);
			this.progressBar.setIndeterminate(true);
			// Nothing in this runnable shows these controls again.
			this.activity.findViewById(R.id.dlRegionRadioGroup).setVisibility(View.GONE);
			this.activity.findViewById(R.id.mapTypeOptions).setVisibility(View.GONE);
			this.button.setVisibility(View.GONE);
			this.checkBox.setVisibility(View.GONE);
		}
	}
}
