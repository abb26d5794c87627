// Stand-in for androidx.core.view.inputmethod.InputConnectionCompat: OnCommitContentListener, as the app's
// content-commit wrapper holds it; no member of it is called.
package androidx.core.view.inputmethod;

public final class InputConnectionCompat {
    private InputConnectionCompat() {
    }

    public interface OnCommitContentListener {
    }
}
