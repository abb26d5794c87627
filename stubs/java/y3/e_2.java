// Stand-in for IUiSettingsDelegate under its obfuscated name: the same interface as
// com.google.android.gms.maps.internal.UiSettingsDelegate, with o0 = setCompassEnabled(false).
package y3;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.UiSettingsDelegate;

public interface e_2 extends UiSettingsDelegate {
    default void o0() throws RemoteException {
        setCompassEnabled();
    }
}
