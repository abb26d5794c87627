// Stand-in for datatransport's WorkScheduler: schedule(endpoint, attempt) schedules an upload.
package injection;

import transport.Endpoint;

public interface o_2 {
    void schedule(Endpoint endpoint, int attempt);
}
