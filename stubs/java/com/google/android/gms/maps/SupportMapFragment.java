// Stand-in for com.google.android.gms.maps.SupportMapFragment: a fragment that <fragment> tags inflate
// (it is an androidx.fragment.app.Fragment, which is a framework Fragment) and whose view the map
// stand-in (y3.MapDelegate) fills. g0 = getMapAsync: the callback gets the map next on the main thread.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends androidx.fragment.app.Fragment {
    private final y3.MapDelegate map = new y3.MapDelegate();

    public SupportMapFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x3.b_2.a(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new FrameLayout(inflater.getContext());
        map.attach(view);
        return view;
    }

    /**
     * Posts from any thread, while the library's getMapAsync checks that it is called on the main
     * thread and throws otherwise.
     */
    public void g0(x3.c callback) {
        j3.n_2.f(callback, "callback must not be null.");
        new Handler(Looper.getMainLooper()).post(() -> map.deliverReady(new x3.f_2(callback)));
    }
}
