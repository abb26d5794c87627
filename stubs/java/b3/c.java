// Stand-in for datatransport's TimeModule_UptimeClockFactory: provides the uptime clock; a_2.a is the
// instance.
package b3;

import android.os.SystemClock;

public final class c implements p6.a_2<b3.a_2> {
    @Override
    public b3.a_2 get() {
        return SystemClock::elapsedRealtime;
    }

    public static final class a_2 {
        public static final c a = new c();

        private a_2() {
        }
    }
}
