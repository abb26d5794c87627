// Stand-in for kotlin.jvm.internal.Lambda: the base of a compiled lambda with its arity.
package kotlin.jvm.internal;

public abstract class Lambda {
    public final int arity;

    protected Lambda(int arity) {
        this.arity = arity;
    }
}
