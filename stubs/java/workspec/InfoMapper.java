// Stand-in for androidx.arch.core.util.Function: maps a value to another.
package workspec;

public interface InfoMapper<I, O> {
    O apply(I input);
}
