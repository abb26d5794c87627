// Stand-in for SnackbarContentLayout: the bar's row with its message TextView (getMessageView) and, when
// the layout has one, an action button.
package com.google.android.material.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SnackbarContentLayout extends LinearLayout {
    private TextView messageView;

    public SnackbarContentLayout(Context context) {
        this(context, null);
    }

    public SnackbarContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getMessageView() {
        if (messageView == null) {
            // The message is found as the first TextView that is not a button and is created when
            // none exists, where Material's layout reads its snackbar_text view after inflation.
            messageView = findMessageView(this);
        }
        if (messageView == null) {
            messageView = new TextView(getContext());
            addView(messageView, 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        return messageView;
    }

    /** The first TextView of the layout that is not a button. */
    private static TextView findMessageView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && !(child instanceof Button)) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = findMessageView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
