// Stand-in for androidx.core.os.TraceCompat: a = the API level read when the class loads (R8 reads it to load
// the class); a_2.a(name) begins a trace section and a_2.b() ends the innermost one (android.os.Trace).
package e0;

import android.os.Build;
import android.os.Trace;

public final class i_2 {
    public static final int a = Build.VERSION.SDK_INT;

    private i_2() {
    }

    public static final class a_2 {
        private a_2() {
        }

        public static void a(String sectionName) {
            Trace.beginSection(sectionName);
        }

        public static void b() {
            Trace.endSection();
        }
    }
}
