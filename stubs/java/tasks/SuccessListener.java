// Stand-in for com.google.android.gms.tasks.OnSuccessListener: receives a task's result.
package tasks;

public interface SuccessListener {
    void onLocationResult(Object result);
}
