// Stand-in for kotlin.jvm.functions.Function0: a function of no arguments.
package kotlin.jvm.functions;

public interface Function0<R> {
    R invoke();
}
