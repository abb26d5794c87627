// Stand-in for com.google.android.gms.tasks.Task: the result of an asynchronous call.
package com.google.android.gms.tasks;

public abstract class Task<T> {
    /** The result; throws while the task is incomplete or when it failed. */
    public abstract T getResult();
}
