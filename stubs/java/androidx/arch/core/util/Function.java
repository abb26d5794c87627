// Stand-in for androidx.arch.core.util.Function: maps a value to another.
package androidx.arch.core.util;

public interface Function<I, O> {
    O apply(I input);
}
