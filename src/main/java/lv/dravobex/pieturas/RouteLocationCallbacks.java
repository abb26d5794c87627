/*
 * Serves RouteOverviewActivity in two ways. When a task completes, its result is stored as the
 * activity's lastLocation. When a(Object) receives a result whose d field is -1, its e field is
 * handed to applyToIntent. The mode field is stored, but both of its branches do the same work.
 */
package lv.dravobex.pieturas;

import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;

public final class RouteLocationCallbacks implements OnCompleteListener, androidx.activity.result.b_2 {
  public final RouteOverviewActivity activity;
  public final int mode;

  public RouteLocationCallbacks(RouteOverviewActivity RouteOverviewActivity, int i) {
    this.mode = i;
    this.activity = RouteOverviewActivity;
  }

  @Override // androidx.activity.result.b_2
  public final void a(Object obj) {
    androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
    int i = RouteOverviewActivity.INITIAL_VALUE;
    RouteOverviewActivity RouteOverviewActivity = this.activity;
    RouteOverviewActivity.getClass();
    // -1 is the value of Activity.RESULT_OK; any other code leaves the activity untouched.
    if (result.d == -1) {
      RouteOverviewActivity.applyToIntent(result.e);
    }
  }

  @Override
  public final void onComplete(Task task) {
    int i = this.mode;
    RouteOverviewActivity RouteOverviewActivity = this.activity;
    switch (i) {
      case 0:
        int i2 = RouteOverviewActivity.INITIAL_VALUE;
        RouteOverviewActivity.getClass();
        // The result is stored without a null check, unlike RouteResultCallbacks, which starts a
        // search only for a non-null location.
        RouteOverviewActivity.lastLocation = (Location) task.getResult();
        break;
      default:
        int i3 = RouteOverviewActivity.INITIAL_VALUE;
        RouteOverviewActivity.getClass();
        RouteOverviewActivity.lastLocation = (Location) task.getResult();
        break;
    }
  }
}
