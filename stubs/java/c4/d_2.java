// Stand-in for com.google.android.gms.tasks.OnSuccessListener under its obfuscated name: b(result).
package c4;

import com.google.android.gms.tasks.OnSuccessListener;

public interface d_2 extends OnSuccessListener {
    void b(Object result);

    @Override
    default void onLocationResult(Object result) {
        b(result);
    }
}
