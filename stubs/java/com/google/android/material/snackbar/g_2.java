// Stand-in for SnackbarManager: one bar shows at a time. a is the lock, b the main-thread handler that
// times bars out, c the current and d the next record. c(callback) tells whether callback is current,
// d(record) schedules its timeout, a(record, event) dismisses it.
package com.google.android.material.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class g_2 {
    private static final int MSG_TIMEOUT = 0;
    private static final int SHORT_DURATION_MS = 1500;
    private static final int LONG_DURATION_MS = 2750;
    private static g_2 instance;

    public final Object a = new Object();
    public final Handler b = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == MSG_TIMEOUT) {
            handleTimeout((c) message.obj);
            return true;
        }
        return false;
    });
    public c c;
    public c d;

    public static g_2 b() {
        synchronized (g_2.class) {
            if (instance == null) {
                instance = new g_2();
            }
            return instance;
        }
    }

    public boolean c(b_2 callback) {
        return c != null && callback != null && c.a.get() == callback;
    }

    public void d(c record) {
        if (record.b == -2) {
            return;
        }
        int durationMs = record.b > 0 ? record.b : record.b == -1 ? SHORT_DURATION_MS : LONG_DURATION_MS;
        b.removeCallbacksAndMessages(record);
        b.sendMessageDelayed(Message.obtain(b, MSG_TIMEOUT, record), durationMs);
    }

    public boolean a(c record, int event) {
        b_2 callback = record.a.get();
        if (callback != null) {
            b.removeCallbacksAndMessages(record);
            callback.b(event);
            return true;
        }
        return false;
    }

    void onShown(b_2 callback) {
        synchronized (a) {
            if (c(callback)) {
                d(c);
            }
        }
    }

    void onDismissed(b_2 callback) {
        synchronized (a) {
            if (c(callback)) {
                c = null;
                if (d != null) {
                    c = d;
                    d = null;
                    b_2 next = c.a.get();
                    if (next != null) {
                        next.a();
                    } else {
                        c = null;
                    }
                }
            }
        }
    }

    private void handleTimeout(c record) {
        synchronized (a) {
            if (c == record || d == record) {
                a(record, 2);
            }
        }
    }

    /** A bar as the manager sees it: a() shows it, b(event) dismisses it. */
    public interface b_2 {
        void a();

        void b(int event);
    }

    /** A bar's record: a holds its callback, b its duration. */
    public static class c {
        public final WeakReference<b_2> a;
        public int b;

        public c(int duration, b_2 callback) {
            this.a = new WeakReference<>(callback);
            this.b = duration;
        }
    }
}
