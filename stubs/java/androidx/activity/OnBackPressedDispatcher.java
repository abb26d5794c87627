// Stand-in for androidx.activity.OnBackPressedDispatcher: b() = onBackPressed, c() = update the callback
// registered with e, the window's OnBackInvokedDispatcher (API 33+). The app adds no OnBackPressedCallback (l),
// so back always runs the fallback given to the constructor, and c() has no callback to register.
package androidx.activity;

import android.window.OnBackInvokedDispatcher;

public final class OnBackPressedDispatcher {
    public OnBackInvokedDispatcher e;
    private final Runnable fallback;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    /**
     * Only the fallback runs here; the library first tries enabled callbacks.
     */
    public void b() {
        if (fallback != null) {
            fallback.run();
        }
    }

    public void c() {
    }
}
