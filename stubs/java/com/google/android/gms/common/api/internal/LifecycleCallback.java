// Stand-in for com.google.android.gms.common.api.internal.LifecycleCallback: a callback told when its
// activity stops; b(activity) = getFragment, the activity's host of such callbacks.
package com.google.android.gms.common.api.internal;

import android.app.Activity;

public class LifecycleCallback {
    protected final LifecycleFragment host;

    protected LifecycleCallback(LifecycleFragment host) {
        this.host = host;
    }

    public static LifecycleFragment b(Activity activity) {
        return LifecycleFragment.of(activity);
    }

    /**
     * The only event delivered here; the library's callbacks also hear start, resume and destroy.
     */
    public void onStop() {
    }
}
