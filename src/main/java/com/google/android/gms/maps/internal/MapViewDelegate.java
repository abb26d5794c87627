/*
 * Declares the calls made on a map view object: lifecycle-named methods, onCreateView returning a
 * p3.b_2 built from two p3.d_2 values and a Bundle, and getMapAsync taking the x3.f_2 that
 * MapReadyCallbackStub casts itself to. Only onCreate and onCreateView declare RemoteException.
 */
package com.google.android.gms.maps.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

import androidx.annotation.Nullable;

public interface MapViewDelegate extends IInterface {
    void onCreate(Bundle bundle) throws RemoteException;

    p3.b_2 onCreateView(p3.d_2 inflater, p3.d_2 container, Bundle args) throws RemoteException;

    void onResume();

    void onPause();

    void onDestroy();

    void onLowMemory();

    void getMapAsync(x3.f_2 callback);

    void onSaveInstanceState(Bundle state);

    void onInflate(p3.d_2 context, @Nullable GoogleMapOptions googleOptions, Bundle state);

    void onStart();

    void onStop();

    void onDestroyView();
}
