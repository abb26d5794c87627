// Stand-in for WindowDecorActionBar: e is its DecorToolbar (display options), h is mDisplayHomeAsUpSet.
// It works on the framework ActionBar of the activity's window.
package d;

import android.app.ActionBar;

public class w {
    public final DecorToolbar e;
    public boolean h;

    public w(ActionBar actionBar) {
        this.e = new DecorToolbar(actionBar);
    }

    /** The DecorToolbar: o() reads and m(int) sets the display options. */
    public static class DecorToolbar {
        private final ActionBar actionBar;

        DecorToolbar(ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        public int o() {
            return actionBar.getDisplayOptions();
        }

        public void m(int options) {
            actionBar.setDisplayOptions(options);
        }
    }
}
