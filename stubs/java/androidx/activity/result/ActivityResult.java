// Stand-in for ActivityResult: the result code and data Intent of a finished activity. Callers read them
// under three obfuscated name sets, (a, c), (b, d()) and (d, e), so all of them hold the same two values.
package androidx.activity.result;

import android.content.Intent;

public class ActivityResult {
    public final int a;
    public final int b;
    public final int d;
    public final Intent c;
    public final Intent e;

    public ActivityResult(int resultCode, Intent data) {
        this.a = resultCode;
        this.b = resultCode;
        this.d = resultCode;
        this.c = data;
        this.e = data;
    }

    public Intent d() {
        return c;
    }
}
