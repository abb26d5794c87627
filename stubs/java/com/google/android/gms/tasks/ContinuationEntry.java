// Stand-in for com.google.android.gms.tasks.zzc (continueWith): completes the next task with the outcome of
// the task it waits on, on the entry's executor.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public class ContinuationEntry extends ListenerEntry {
    private final TaskImpl<Object> next;

    @SuppressWarnings("unchecked")
    public ContinuationEntry(Executor executor, TaskImpl<?> next) {
        super(executor);
        this.next = (TaskImpl<Object>) next;
    }

    /**
     * Passes the outcome through unchanged; continueWith would apply a continuation first.
     */
    @Override
    public void onComplete(TaskImpl<?> task) {
        executor.execute(() -> {
            if (task.isSuccessful()) {
                next.setResult(task.getResult());
            } else {
                next.setException(task.getException());
            }
        });
    }
}
