// Stand-in for Snackbar, in the parts RouteOverviewActivity drives by hand: B are the two theme attributes
// that pick the bar's layout, i the bar view holding the content layout, k the duration (-1 short,
// 0 long, -2 indefinite, or milliseconds), t the callback the SnackbarManager (g_2) shows and dismisses,
// and g() the duration.
package com.google.android.material.snackbar;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Snackbar {
    public static final int[] B = {android.R.attr.buttonStyle, android.R.attr.textViewStyle};

    public final ViewGroup i;
    public int k;
    public final BaseTransientBottomBar$c t;

    final ViewGroup parent;

    public Snackbar(Context context, ViewGroup parent, SnackbarContentLayout content,
                    SnackbarContentLayout contentViewCallback) {
        this.parent = parent;
        this.i = new FrameLayout(context);
        this.i.addView(content);
        // The bar's view holds the bar, as the library's base layout does, so that while it shows the
        // manager's weak record still reaches it and its timeout can dismiss it.
        this.i.setTag(this);
        this.t = new BaseTransientBottomBar$c(this);
    }

    public int g() {
        return k;
    }

    /** Adds the bar at the bottom of its parent. */
    void showView() {
        if (i.getParent() == null) {
            // The bar is attached straight away with no animation, where Material's bar slides or
            // fades in and animates out again.
            parent.addView(i, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    /** Takes the bar away again. */
    void hideView() {
        ViewGroup current = (ViewGroup) i.getParent();
        if (current != null) {
            current.removeView(i);
        }
    }
}
