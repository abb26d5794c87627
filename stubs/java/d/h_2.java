// Stand-in for AppCompatDelegateImpl, the object AppCompatActivity.getDelegate() returns: M() builds the
// window's action bar (initWindowDecorActionBar) into r, here from the framework ActionBar of the activity.
package d;

import android.app.ActionBar;
import android.app.Activity;

public class h_2 {
    /** The action bar, or null when the activity's window has none. */
    public w r;

    private final Activity activity;

    public h_2(Activity activity) {
        this.activity = activity;
    }

    public void M() {
        if (r != null) {
            return;
        }
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            r = new w(actionBar);
        }
    }
}
