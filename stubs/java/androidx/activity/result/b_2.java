// Stand-in for ActivityResultCallback under its obfuscated name: a(result) receives the result.
package androidx.activity.result;

public interface b_2<O> {
    void a(O result);
}
