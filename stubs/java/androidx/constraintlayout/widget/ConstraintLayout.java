// Stand-in for ConstraintLayout: a FrameLayout (children placed by layout_gravity and margins; the
// constraint attributes are not read) that keeps its children by id in d (mChildrenByIds).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {
    public final SparseArray<View> d = new SparseArray<>();

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child.getId() != View.NO_ID) {
            d.put(child.getId(), child);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        d.remove(child.getId());
    }
}
