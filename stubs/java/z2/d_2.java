// Stand-in for datatransport's EventStore under its R8 name: the same store as its real-named EventStore.
package z2;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public interface d_2 extends EventStore {
}
