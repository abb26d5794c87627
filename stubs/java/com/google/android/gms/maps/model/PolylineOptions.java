// Stand-in for com.google.android.gms.maps.model.PolylineOptions as UiUpdateTask hands it to addPolyline;
// z3.m_2 (PolylineOptions under its R8 name) is the class behind it.
package com.google.android.gms.maps.model;

/**
 * An empty interface here; the library's PolylineOptions is a class.
 */
public interface PolylineOptions {
}
