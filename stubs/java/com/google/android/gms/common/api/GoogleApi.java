// Stand-in for com.google.android.gms.common.api.GoogleApi: a client bound to an activity. It holds the
// listeners registered through it, each with the action that removes it, and unregisterListener removes one
// (the task's result tells whether it was held).
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskImpl;

import java.util.IdentityHashMap;
import java.util.Map;

public class GoogleApi {
    protected final Context context;
    private final Map<Object, Runnable> held = new IdentityHashMap<>();

    public GoogleApi(Activity activity) {
        this.context = activity;
    }

    /** Holds a listener with its removal; a listener held already is removed first. */
    protected final void hold(Object listener, Runnable removal) {
        Runnable previous;
        synchronized (held) {
            previous = held.put(listener, removal);
        }
        if (previous != null) {
            previous.run();
        }
    }

    public TaskImpl unregisterListener(ListenerHolder.ListenerKey<?> key, int methodKey) {
        // The task is already complete on return and methodKey is never read; the library's
        // completes later, once its manager thread has removed the listener.
        return release(key, new TaskImpl<Boolean>());
    }

    protected final <T extends TaskImpl<Boolean>> T release(ListenerHolder.ListenerKey<?> key, T task) {
        Runnable removal;
        synchronized (held) {
            removal = held.remove(key.listener);
        }
        if (removal != null) {
            removal.run();
        }
        task.setResult(removal != null);
        return task;
    }
}
