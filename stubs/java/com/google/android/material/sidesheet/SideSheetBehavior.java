// Stand-in for SideSheetBehavior without dragging: o holds the sheet view, h its state (3 expanded,
// 5 hidden), s(state) sets the state and t(view, state, animate) settles the sheet into it. c is the
// settling runnable's state holder (target state a, pending flag b, owner this$0).
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class SideSheetBehavior {
    private static final int STATE_HIDDEN = 5;

    public WeakReference<View> o = new WeakReference<>(null);
    public int h = STATE_HIDDEN;
    /** The view drag helper; null, as the sheet is not dragged. */
    public p0.c i;

    public void s(int state) {
        View sheet = o.get();
        if (sheet != null) {
            t(sheet, state, false);
        } else {
            h = state;
        }
    }

    /**
     * The animate flag is ignored and the sheet turns GONE or VISIBLE at once, while the library
     * slides the sheet into place.
     */
    public void t(View sheet, int state, boolean animate) {
        o = new WeakReference<>(sheet);
        h = state;
        sheet.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
    }

    /** StateSettlingTracker: a(state) settles the sheet into state. */
    public static class c {
        public int a;
        public boolean b;
        public SideSheetBehavior this$0;

        public c(SideSheetBehavior owner) {
            this.this$0 = owner;
        }

        public void a(int state) {
            a = state;
            this$0.s(state);
        }
    }
}
