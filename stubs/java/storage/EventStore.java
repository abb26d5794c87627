// Stand-in for datatransport's EventStore: cleanUp() drops old events and returns how many; getAll() lists
// the transport endpoints that have pending events.
package storage;

import transport.Endpoint;

public interface EventStore {
    int cleanUp();

    Iterable<Endpoint> getAll();
}
