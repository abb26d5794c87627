/*
 * A Dialog that routes back presses through its own OnBackPressedDispatcher and keeps a lazily
 * created lifecycle registry. The dispatcher's fallback is j_2 tag 0, which calls d, so unhandled
 * back presses reach Dialog's default handling. On API 33 and above, onCreate attaches the
 * platform back dispatcher. onCreate, onStart and onStop emit ON_CREATE, ON_RESUME and ON_DESTROY,
 * and onStop then drops the registry so the next use builds a new one.
 */
package androidx.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.window.OnBackInvokedDispatcher;

public class k_2 extends Dialog implements androidx.lifecycle.l, o_2 {
    public androidx.lifecycle.m_2 d_4;
    public final OnBackPressedDispatcher e;

    public k_2(Context context, int themeResId) {
        super(context, themeResId);

        b7.h_2.e(context, "context");
        this.e = new OnBackPressedDispatcher(new j_2(0, this));
    }

    /**
     * Goes through super$onBackPressed, because calling onBackPressed would re-enter the
     * dispatcher and loop.
     */
    public static void d(k_2 dialog) {
        b7.h_2.e(dialog, "this$0");
        dialog.super$onBackPressed();
    }

    @Override
    public final OnBackPressedDispatcher a() {
        return this.e;
    }

    @Override
    public final androidx.lifecycle.m_2 m() {
        if (this.d_4 == null) {
            this.d_4 = new androidx.lifecycle.m_2(this);
        }
        androidx.lifecycle.m_2 registry = this.d_4;

        return registry;
    }

    @Override
    public final void onBackPressed() {
        this.e.b();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 33) {
            OnBackInvokedDispatcher invokedDispatcher = getOnBackInvokedDispatcher();
            OnBackPressedDispatcher dispatcher = this.e;
            // The platform dispatcher must be stored before c() is called.
            dispatcher.e = invokedDispatcher;
            dispatcher.c();
        }
        if (this.d_4 == null) {
            this.d_4 = new androidx.lifecycle.m_2(this);
        }
        androidx.lifecycle.m_2 registry = this.d_4;

        registry.e(androidx.lifecycle.g_2.b_2.ON_CREATE);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.d_4 == null) {
            this.d_4 = new androidx.lifecycle.m_2(this);
        }
        androidx.lifecycle.m_2 registry = this.d_4;

        registry.e(androidx.lifecycle.g_2.b_2.ON_RESUME);
    }

    @Override
    public void onStop() {
        if (this.d_4 == null) {
            this.d_4 = new androidx.lifecycle.m_2(this);
        }
        androidx.lifecycle.m_2 registry = this.d_4;

        registry.e(androidx.lifecycle.g_2.b_2.ON_DESTROY);
        // Cleared after ON_DESTROY so that m() or a later onCreate creates a fresh registry.
        this.d_4 = null;
        super.onStop();
    }

    private void super$onBackPressed() {
        super.onBackPressed();
    }
}
