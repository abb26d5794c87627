// Stand-in for com.google.android.gms.tasks.zzv's lifecycle callback: holds weak references to the listener
// entries bound to an activity and cancels them when the activity stops.
package com.google.android.gms.tasks;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class TaskOnStopCallback extends LifecycleCallback {
    public final List<WeakReference<ListenerEntry>> listeners = new ArrayList<>();

    public TaskOnStopCallback(LifecycleFragment host) {
        super(host);
        host.addCallback("TaskOnStopCallback", this);
    }

    @Override
    public void onStop() {
        synchronized (listeners) {
            for (WeakReference<ListenerEntry> reference : listeners) {
                ListenerEntry entry = reference.get();
                if (entry != null) {
                    entry.cancel();
                }
            }
            listeners.clear();
        }
    }
}
