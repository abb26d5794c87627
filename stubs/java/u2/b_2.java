// Stand-in for dagger.internal.Factory: a provider made by generated code.
package u2;

public interface b_2<T> extends p6.a_2<T> {
}
