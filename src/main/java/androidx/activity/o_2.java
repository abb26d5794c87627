/*
 * Extends androidx.lifecycle.l with access to the OnBackPressedDispatcher, as k_2 implements.
 */
package androidx.activity;

public interface o_2 extends androidx.lifecycle.l {
    OnBackPressedDispatcher a();
}
