// Stand-in for datatransport's Uploader as ResultHandler names it: its event store and work scheduler.
package injection;

public class EmptyMap {
    public final z2.d_2 store;
    public final o_2 scheduler;

    public EmptyMap(z2.d_2 store, o_2 scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
