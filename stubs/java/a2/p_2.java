// Stand-in for Apollo Kotlin's Operation; a_2 is its Data marker, implemented by each query's Data.
package a2;

public interface p_2 {
    interface a_2 {
    }
}
