// Stand-in for BaseTransientBottomBar's SnackbarManager callback (its R8 name holds the '$'): a() shows
// the bar and b(event) dismisses it, each on the main thread, reporting back to the manager (g_2).
package com.google.android.material.snackbar;

import android.os.Handler;
import android.os.Looper;

public class BaseTransientBottomBar$c implements g_2.b_2 {
    private final Snackbar snackbar;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseTransientBottomBar$c(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void a() {
        runOnMain(() -> {
            snackbar.showView();
            g_2.b().onShown(this);
        });
    }

    @Override
    public void b(int event) {
        runOnMain(() -> {
            snackbar.hideView();
            g_2.b().onDismissed(this);
        });
    }

    private void runOnMain(Runnable step) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            step.run();
        } else {
            handler.post(step);
        }
    }
}
