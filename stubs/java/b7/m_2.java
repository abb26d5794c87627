// Stand-in for kotlin.jvm.internal.Ref.ObjectRef: d = the referenced value, which a lambda may replace.
package b7;

public final class m_2<T> {
    public T d;
}
