// Stand-in for the AppCompat Toolbar: the framework Toolbar. l() is the posted showOverflowMenu.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean l() {
        return showOverflowMenu();
    }
}
