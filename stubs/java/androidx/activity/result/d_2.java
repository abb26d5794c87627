// Stand-in for ActivityResultLauncher under its obfuscated name: D(input) is launch(input).
package androidx.activity.result;

public abstract class d_2<I> extends ActivityResultLauncher<I> {
    public final void D(I input) {
        launch(input);
    }
}
