/*
 * Forwards a change notification to an OnBackPressedDispatcher: accept calls its c() only when
 * e0.a_2.a() returns true, and otherwise does nothing.
 */
package androidx.activity;

public final class m_2 implements h0.a_2 {
    public final OnBackPressedDispatcher a;

    public m_2(OnBackPressedDispatcher dispatcher) {
        this.a = dispatcher;
    }

    @Override
    public final void accept(Object obj) {
        Boolean enabled = (Boolean) obj;
        OnBackPressedDispatcher dispatcher = this.a;
        dispatcher.getClass();

        if (e0.a_2.a()) {
            dispatcher.c();
        }
    }
}
