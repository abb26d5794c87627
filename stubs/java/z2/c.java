// Stand-in for datatransport's ClientHealthMetricsStore: clear() resets the client metrics.
package z2;

public interface c {
    void clear();
}
