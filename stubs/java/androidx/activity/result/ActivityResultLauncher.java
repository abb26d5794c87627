// Stand-in for ActivityResultLauncher: launch(input) starts the registered activity for its result.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}
