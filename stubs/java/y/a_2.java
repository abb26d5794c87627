// Stand-in for ContextCompat's permission check: a(context, permission) gives PERMISSION_GRANTED (0) or
// PERMISSION_DENIED (-1) for this process.
package y;

import android.content.Context;
import android.os.Process;

public class a_2 {
    public static int a(Context context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
