// Stand-in for androidx.customview.widget.ViewDragHelper: g() = continueSettling, true while its scroller is
// still moving the captured view.
package p0;

import android.content.Context;
import android.widget.OverScroller;

public class c {
    public final OverScroller a;

    public c(Context context) {
        this.a = new OverScroller(context);
    }

    public boolean g() {
        // Moves no view, unlike ViewDragHelper.continueSettling.
        return a.computeScrollOffset() && !a.isFinished();
    }
}
