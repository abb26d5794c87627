// Stand-in for androidx.core.util.Consumer: accept(value).
package h0;

public interface a_2<T> {
    void accept(T value);
}
