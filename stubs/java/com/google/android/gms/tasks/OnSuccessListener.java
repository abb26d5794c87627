// Stand-in for com.google.android.gms.tasks.OnSuccessListener: receives a task's result (onSuccess, under
// the name MainActivityCallbacks gives it).
package com.google.android.gms.tasks;

public interface OnSuccessListener {
    void onLocationResult(Object result);
}
