// Stand-in for com.google.android.gms.tasks.zzr: a task's queue of listener entries, each run once when the
// task has completed. add and a are the same (the two names the app calls it by).
package com.google.android.gms.tasks;

import java.util.ArrayDeque;

public final class zzr {
    private final ArrayDeque<zzq> queue = new ArrayDeque<>();
    private boolean flushing;

    public void add(zzq entry) {
        synchronized (this) {
            queue.add(entry);
        }
    }

    public void a(zzq entry) {
        add(entry);
    }

    /** Hands every queued entry the completed task; entries added meanwhile are taken by the running flush. */
    void flush(zzw<?> task) {
        synchronized (this) {
            if (flushing) {
                return;
            }
            flushing = true;
        }
        while (true) {
            zzq entry;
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
