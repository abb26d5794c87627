// Stand-in for com.google.android.gms.tasks.zzc (continueWith): completes the next task with the outcome of
// the task it waits on, on the entry's executor.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public class zzc extends zzq {
    private final zzw<Object> next;

    @SuppressWarnings("unchecked")
    public zzc(Executor executor, zzw<?> next) {
        super(executor);
        this.next = (zzw<Object>) next;
    }

    @Override
    public void onComplete(zzw<?> task) {
        executor.execute(() -> {
            if (task.isSuccessful()) {
                next.setResult(task.getResult());
            } else {
                next.setException(task.getException());
            }
        });
    }
}
