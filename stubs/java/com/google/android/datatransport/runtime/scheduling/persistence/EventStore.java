// Stand-in for datatransport's EventStore: cleanUp() drops old events and returns how many; getAll()
// (loadActiveContexts) lists the transport contexts that have pending events.
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.TransportContext;

public interface EventStore {
    int cleanUp();

    Iterable<TransportContext> getAll();
}
