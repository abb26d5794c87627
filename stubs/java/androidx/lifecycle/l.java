// Stand-in for androidx.lifecycle.LifecycleOwner: m() hands out the owner's lifecycle registry.
package androidx.lifecycle;

public interface l {
    m_2 m();
}
