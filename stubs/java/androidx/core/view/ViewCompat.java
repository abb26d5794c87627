// Stand-in for androidx.core.view.ViewCompat's performReceiveContent: the view takes the content and gives
// back what it did not take (null when it took everything). Below API 31 no receiver can be set on a view
// here, so the content comes back untaken.
package androidx.core.view;

import android.os.Build;
import android.view.ContentInfo;
import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static ContentInfoCompat performReceiveContent(View view, ContentInfoCompat payload) {
        if (Build.VERSION.SDK_INT < 31) {
            return payload;
        }
        ContentInfo info = payload.toContentInfo();
        ContentInfo remaining = view.performReceiveContent(info);
        if (remaining == null) {
            return null;
        }
        return remaining == info ? payload : ContentInfoCompat.of(remaining);
    }
}
