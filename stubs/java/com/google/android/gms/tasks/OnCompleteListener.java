// Stand-in for com.google.android.gms.tasks.OnCompleteListener.
package com.google.android.gms.tasks;

/**
 * Not generic here, unlike the library's OnCompleteListener<TResult>.
 */
public interface OnCompleteListener {
    void onComplete(Task task);
}
