// Stand-in for datatransport's EventStore under its obfuscated name: the same store as storage.EventStore.
package z2;

import storage.EventStore;

public interface d_2 extends EventStore {
}
