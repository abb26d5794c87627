// Stand-in for ConstraintHelper: a View that refers to other views of its ConstraintLayout by id. d holds
// the ids (mIds), e their count (mCount) and j the resolved views (mViews); i(attrs) reads the helper's
// attributes when it is made.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class a_2 extends View {
    public int[] d = new int[32];
    public int e;
    public View[] j;

    public a_2(Context context) {
        super(context);
        i(null);
    }

    /**
     * Empty here; the library reads referenced ids from attrs.
     */
    public void i(AttributeSet attrs) {
    }
}
