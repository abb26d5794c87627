// Stand-in for com.google.android.gms.tasks.zzm: calls an OnSuccessListener with the result of a task that
// succeeded, on the entry's executor, unless it was cancelled first (as the on-stop callback does).
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public class SuccessListenerEntry extends ListenerEntry {
    private final Object lock = new Object();
    private OnSuccessListener listener;

    public SuccessListenerEntry(Executor executor, OnSuccessListener listener) {
        super(executor);
        this.listener = listener;
    }

    @Override
    public void onComplete(TaskImpl<?> task) {
        if (!task.isSuccessful()) {
            return;
        }
        executor.execute(() -> {
            OnSuccessListener current;
            synchronized (lock) {
                current = listener;
            }
            if (current != null) {
                current.onLocationResult(task.getResult());
            }
        });
    }

    @Override
    public void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }
}
