// Stand-in for FragmentManager (what getSupportFragmentManager returns): it wraps the activity's
// framework FragmentManager. D(id) is findFragmentById.
package androidx.fragment.app;

import android.app.FragmentManager;

public class y_2 {
    final FragmentManager manager;

    public y_2(FragmentManager manager) {
        this.manager = manager;
    }

    public Fragment D(int id) {
        return (Fragment) manager.findFragmentById(id);
    }
}
