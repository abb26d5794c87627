// Stand-in for com.google.android.gms.common.api.internal.LifecycleFragment: one per activity, it keeps the
// LifecycleCallbacks by tag and calls their onStop when the activity stops (told by the application's
// activity lifecycle callbacks instead of a headless fragment).
package com.google.android.gms.common.api.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class LifecycleFragment implements Application.ActivityLifecycleCallbacks {
    private static final Map<Activity, LifecycleFragment> HOSTS = new WeakHashMap<>();
    private final Map<String, LifecycleCallback> callbacks = new LinkedHashMap<>();
    private final WeakReference<Activity> activity;

    private LifecycleFragment(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static synchronized LifecycleFragment of(Activity activity) {
        LifecycleFragment host = HOSTS.get(activity);
        if (host == null) {
            host = new LifecycleFragment(activity);
            activity.getApplication().registerActivityLifecycleCallbacks(host);
            HOSTS.put(activity, host);
        }
        return host;
    }

    public synchronized <T extends LifecycleCallback> T getCallback(Class<T> type, String tag) {
        return type.cast(callbacks.get(tag));
    }

    public synchronized void addCallback(String tag, LifecycleCallback callback) {
        if (callbacks.containsKey(tag)) {
            throw new IllegalArgumentException("LifecycleCallback with tag " + tag + " already added to this host.");
        }
        callbacks.put(tag, callback);
    }

    @Override
    public void onActivityStopped(Activity stopped) {
        if (stopped != activity.get()) {
            return;
        }
        ArrayList<LifecycleCallback> current;
        synchronized (this) {
            current = new ArrayList<>(callbacks.values());
        }
        for (LifecycleCallback callback : current) {
            callback.onStop();
        }
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed != activity.get()) {
            return;
        }
        // Callbacks get no onDestroy here, unlike the library's fragment; the host just stops
        // listening and leaves HOSTS.
        destroyed.getApplication().unregisterActivityLifecycleCallbacks(this);
        synchronized (LifecycleFragment.class) {
            HOSTS.remove(destroyed);
        }
    }

    @Override
    public void onActivityCreated(Activity other, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity other) {
    }

    @Override
    public void onActivityResumed(Activity other) {
    }

    @Override
    public void onActivityPaused(Activity other) {
    }

    /**
     * No callback state is saved here, unlike the library's fragment.
     */
    @Override
    public void onActivitySaveInstanceState(Activity other, Bundle outState) {
    }
}
