// Stand-in for datatransport's Clock: a() = the time in milliseconds.
package b3;

public interface a_2 {
    long a();
}
