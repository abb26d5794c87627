// Stand-in for javax.inject.Provider (datatransport's dagger): get() provides a value.
package p6;

public interface a_2<T> {
    T get();
}
