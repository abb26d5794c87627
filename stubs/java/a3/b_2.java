// Stand-in for datatransport's SynchronizationGuard (only passed along).
package a3;

public interface b_2 {
}
