// Stand-in for com.google.android.gms.common.api.GoogleApi under its obfuscated name: b(key, methodKey) =
// unregister the listener, as GoogleApi.unregisterListener.
package h3;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApi;

public class c extends GoogleApi {
    public c(Activity activity) {
        super(activity);
    }

    public c4.o_2 b(i3.h_2.a_2<?> key, int methodKey) {
        return release(key, new c4.o_2<Boolean>());
    }
}
