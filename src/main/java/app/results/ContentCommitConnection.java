/*
 * Lets content that an input method commits, such as an image URI, reach the target view's
 * receive-content pipeline before the wrapped connection sees it. commitContent wraps the platform
 * info in InputContentInfoCompat and, when asked, requests URI read permission. It then builds a
 * ClipData and a ContentInfoCompat and passes them to ViewCompat.performReceiveContent. The view
 * is taken from the ResultHandler held in handler. If the receiver leaves nothing unconsumed, the
 * call returns true; otherwise it falls back to super.commitContent.
 */
package app.results;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class ContentCommitConnection extends InputConnectionWrapper {
    /**
     * Must hold a ResultHandler whose target is a View, because commitContent casts both without
     * checking.
     */
    public final InputConnectionCompat.OnCommitContentListener handler;

    public ContentCommitConnection(InputConnection inputConnection, ResultHandler resultHandler) {
        // false makes the wrapper non-mutable, so its wrapped connection is fixed at construction.
        super(inputConnection, false);
        this.handler = resultHandler;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        InputContentInfoCompat contentInfo = null;
        if (inputContentInfo != null) {
            contentInfo = new InputContentInfoCompat(new InputContentInfoCompat.ContentInfoImpl(inputContentInfo));
        }
        View view = (View) ((ResultHandler) this.handler).target;
        boolean handled = false;
        // Leaving this block early falls back to the wrapped connection
        receive: {
            Bundle extras;
            // Bit 1 is InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, so read access is
            // requested before any receiver opens the URI.
            if ((flags & 1) != 0) {
                try {
                    contentInfo.impl.requestPermission();
                } catch (Exception e) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                    // A permission failure skips delivery to the view and hands the call to the
                    // wrapped connection instead.
                    break receive;
                }
                InputContentInfo info = (InputContentInfo) contentInfo.impl.getContentInfo();
                if (bundle == null) {
                    extras = new Bundle();
                } else {
                    // Copying keeps the caller's bundle unchanged when the info entry is added
                    // below.
                    extras = new Bundle(bundle);
                }
                extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
            } else {
                extras = bundle;
            }
            ClipData clip = new ClipData(contentInfo.impl.info.getDescription(), new ClipData.Item(contentInfo.impl.info.getContentUri()));
            ContentInfoCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= 31) {
                // Source 2 is ContentInfoCompat.SOURCE_INPUT_METHOD; API 31+ uses the
                // platform-backed builder.
                builder = new ContentInfoCompat.PlatformBuilder(clip, 2);
            } else {
                builder = new ContentInfoCompat.CompatBuilder(clip, 2);
            }
            builder.setLinkUri(contentInfo.impl.info.getLinkUri());
            builder.setExtras(extras);
            // A null return means the receiver consumed all of the content; any remainder leaves
            // handled false.
            if (ViewCompat.performReceiveContent(view, builder.build()) == null) {
                handled = true;
            }
        }
        if (handled) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, bundle);
    }
}
