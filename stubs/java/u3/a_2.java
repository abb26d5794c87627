// Stand-in for IMarkerDelegate, the map's side of one marker: l = getSnippet, t = getTitle, A =
// showInfoWindow, G = setVisible (also under its real name). The position, tag and removal live here
// too, so that every z3.i_2 made around the same delegate shows the same marker.
package u3;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public interface a_2 extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IMarkerDelegate";

    String l() throws RemoteException;

    String t() throws RemoteException;

    void A();

    void G(boolean visible) throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    LatLng getPosition();

    Object getTag();

    void setTag(Object tag);

    void remove();
}
