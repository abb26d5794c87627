// Stand-in for androidx.fragment.app.Fragment. It is a framework android.app.Fragment, so <fragment> tags
// in layouts and the activity's FragmentManager handle it.
package androidx.fragment.app;

import android.content.Context;

public class Fragment extends android.app.Fragment {
    public Fragment() {
    }

    /** requireContext. */
    public final Context a0() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }
}
