// Stand-in for com.google.android.gms.maps.model.Marker, a z3.i_2 (Marker under its R8 name) around the
// marker's delegate. Every marker the map returns, and every marker a listener is handed, is one of these;
// handles around the same delegate are equal. delegate is that delegate under the name UiUpdateTask uses,
// and setStopId is setTag under the name MarkerPlacer uses.
package com.google.android.gms.maps.model;

public class Marker extends z3.i_2 {
    public final u3.a_2 delegate;

    public Marker(u3.a_2 delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    public final void setStopId(Object tag) {
        setTag(tag);
    }
}
