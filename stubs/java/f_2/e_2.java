// Stand-in for androidx.core.content.res.ResourcesCompat.FontCallback: d(typeface) = onFontRetrieved,
// c(reason) = onFontRetrievalFailed.
package f_2;

import android.graphics.Typeface;

public abstract class e_2 {
    public abstract void d(Typeface typeface);

    public abstract void c(int reason);
}
