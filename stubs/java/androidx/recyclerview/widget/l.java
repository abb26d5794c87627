// Stand-in for DividerItemDecoration (vertical): the theme's list divider, drawn by RecyclerView below
// every row once added with RecyclerView.g(decoration).
package androidx.recyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Only loads the divider; unlike DividerItemDecoration, nothing here draws it.
 */
public class l {
    final Drawable drawable;

    public l(Context context) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        drawable = attributes.getDrawable(0);
        attributes.recycle();
    }
}
