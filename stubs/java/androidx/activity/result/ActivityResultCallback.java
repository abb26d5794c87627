// Stand-in for ActivityResultCallback: onActivityResult(result), reached through b_2.a(result).
package androidx.activity.result;

public interface ActivityResultCallback<O> extends b_2<O> {
    void onActivityResult(O result);

    @Override
    default void a(O result) {
        onActivityResult(result);
    }
}
