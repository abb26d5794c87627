// Stand-in for com.google.android.gms.tasks.zzr: a task's queue of listener entries, each run once when the
// task has completed. add and a are the same (the two names the app calls it by).
package com.google.android.gms.tasks;

import java.util.ArrayDeque;

public final class ListenerQueue {
    private final ArrayDeque<ListenerEntry> queue = new ArrayDeque<>();
    private boolean flushing;

    public void add(ListenerEntry entry) {
        synchronized (this) {
            queue.add(entry);
        }
    }

    public void a(ListenerEntry entry) {
        add(entry);
    }

    /** Hands every queued entry the completed task; entries added meanwhile are taken by the running flush. */
    void flush(TaskImpl<?> task) {
        synchronized (this) {
            if (flushing) {
                return;
            }
            flushing = true;
        }
        while (true) {
            ListenerEntry entry;
            synchronized (this) {
                entry = queue.poll();
                if (entry == null) {
                    flushing = false;
                    return;
                }
            }
            entry.onComplete(task);
        }
    }
}
