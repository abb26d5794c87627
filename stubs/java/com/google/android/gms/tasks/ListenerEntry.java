// Stand-in for com.google.android.gms.tasks.zzq: a listener waiting on a task, run through its executor.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public abstract class ListenerEntry {
    protected final Executor executor;

    protected ListenerEntry(Executor executor) {
        this.executor = executor;
    }

    /** Called once the task has completed. */
    public abstract void onComplete(TaskImpl<?> task);

    /** Drops the listener, so that it is not called any more. */
    public void cancel() {
    }
}
