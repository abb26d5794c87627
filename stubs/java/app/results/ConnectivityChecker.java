// Stand-in for androidx.core.view.inputmethod.InputContentInfoCompat: impl = its platform part
// (ContentInfoImpl), which holds the InputContentInfo (info) and asks for read access to its Uri.
package app.results;

import android.view.inputmethod.InputContentInfo;

public final class ConnectivityChecker {
    public final ContentInfoImpl impl;

    public ConnectivityChecker(ContentInfoImpl impl) {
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
