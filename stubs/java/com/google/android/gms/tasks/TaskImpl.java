// Stand-in for com.google.android.gms.tasks.zzw (the Task implementation): completed once with a result or
// an exception; the entries in listenerQueue run when it completes, and flushIfComplete runs those added
// after that.
package com.google.android.gms.tasks;

public class TaskImpl<T> extends Task<T> {
    public final ListenerQueue listenerQueue = new ListenerQueue();
    private final Object lock = new Object();
    private boolean complete;
    private T result;
    private Exception exception;

    public TaskImpl() {
    }

    @Override
    public T getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                // A failure comes out as a plain RuntimeException; the library throws
                // RuntimeExecutionException, so code that catches that type misses it here.
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    public void setResult(T value) {
        synchronized (lock) {
            markComplete();
            result = value;
        }
        listenerQueue.flush(this);
    }

    public void setException(Exception e) {
        synchronized (lock) {
            markComplete();
            exception = e;
        }
        listenerQueue.flush(this);
    }

    public void flushIfComplete() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        listenerQueue.flush(this);
    }

    private void markComplete() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
    }
}
