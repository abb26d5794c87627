// Stand-in for androidx.core.view.inputmethod.InputContentInfoCompat: impl = its platform part (the API 25
// implementation, ContentInfoImpl here), which holds the InputContentInfo (info) and asks for read access to
// its Uri.
package androidx.core.view.inputmethod;

import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
    public final ContentInfoImpl impl;

    public InputContentInfoCompat(ContentInfoImpl impl) {
        this.impl = impl;
    }

    public static final class ContentInfoImpl {
        public final InputContentInfo info;

        public ContentInfoImpl(InputContentInfo info) {
            this.info = info;
        }

        public Object getContentInfo() {
            return info;
        }

        public void requestPermission() {
            info.requestPermission();
        }
    }
}
