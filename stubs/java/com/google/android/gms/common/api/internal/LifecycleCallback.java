// Stand-in for com.google.android.gms.common.api.internal.LifecycleCallback: a callback told when its
// activity stops; b(activity) = getFragment, the activity's host of such callbacks.
package com.google.android.gms.common.api.internal;

import android.app.Activity;

import gmsinternal.LifecycleHost;

public class LifecycleCallback {
    protected final LifecycleHost host;

    protected LifecycleCallback(LifecycleHost host) {
        this.host = host;
    }

    public static LifecycleHost b(Activity activity) {
        return LifecycleHost.of(activity);
    }

    public void onStop() {
    }
}
