// Stand-in for datatransport's BackendRegistry (only passed along).
package t2;

public interface e_2 {
}
