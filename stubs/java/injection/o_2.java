// Stand-in for datatransport's WorkScheduler (R8 name): schedule(context, attempt) schedules an upload.
package injection;

import com.google.android.datatransport.runtime.TransportContext;

public interface o_2 {
    void schedule(TransportContext context, int attempt);
}
