// Stand-in for the datatransport uploader part that resets client metrics: store = its metrics store.
package injection;

public final class DistanceKey {
    public final z2.c store;

    public DistanceKey(z2.c store) {
        this.store = store;
    }
}
