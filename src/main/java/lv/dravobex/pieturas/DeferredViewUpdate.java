/*
 * Runnable that applies one int to a view when run: kind 0 sets a ProgressBar's progress, and any
 * other kind hands the value to a SearchResults adapter's f along with 0.
 */
package lv.dravobex.pieturas;

import android.view.KeyEvent;
import android.widget.ProgressBar;

public final class DeferredViewUpdate implements Runnable {
	public final KeyEvent.Callback target;

	public final int value;
	public final int kind;

	public DeferredViewUpdate(final KeyEvent.Callback target, final int value, final int kind) {
		this.kind = kind;
		this.target = target;
		this.value = value;
	}

	@Override
	public void run() {
		// A target whose real type doesn't match kind throws ClassCastException here.
		switch (kind) {
			case 0: {
				((ProgressBar) target).setProgress(value);
				break;
			}
			default: {
				((SearchResults) target).adapter.f(0, value);
			}
		}
	}
}
