// Stand-in for com.google.android.gms.tasks.zzw (the Task implementation) under the app's R8 name, with
// b = its listener queue, f() = flushIfComplete and a(listener) = addOnSuccessListener (main thread).
package c4;

import com.google.android.gms.tasks.ListenerQueue;
import com.google.android.gms.tasks.TaskImpl;

public class o_2<T> extends TaskImpl<T> {
    public final ListenerQueue b = listenerQueue;

    public o_2() {
    }

    public o_2<T> a(d_2 listener) {
        b.a(new j_2(g_2.a, listener));
        f();
        return this;
    }

    public void f() {
        flushIfComplete();
    }
}
