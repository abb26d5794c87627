/*
 * Shows a trip plan on a map. onCreate registers this activity with the map fragment and starts a
 * DispatchRunnable with the plan JSON on a separate thread. j keeps the object it receives as
 * googleMap, picks a light or dark style, sets the camera from saved state or a default position,
 * turns on location features if permission is granted and registers a NavRefreshCallback.
 * toolbarClick moves the camera to routeBounds only once both routeBounds and mapReady are set.
 */
package lv.dravobex.pieturas;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.util.DispatchRunnable;

public class NavTripDetails extends d.d_2 implements x3.c {
	public static final int DEFAULT_FLAGS = 0;

	public boolean mapReady = false;
	public boolean planLoaded = false;
	public x3.a_2 googleMap;
	public RouteClickListener routeLoader;
	public RouteSegment planStore;
	public LatLngBounds routeBounds;

	@Override
	@SuppressLint("MissingPermission")
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nav_trip_details);

		SupportMapFragment mapFragment = (SupportMapFragment) s().D(R.id.map);
		mapFragment.g0(this);

		String planJson = getIntent().getStringExtra("planJson");
		routeLoader = new RouteClickListener(this, DEFAULT_FLAGS);

		// The plan JSON is handled off the UI thread, and it is null if the intent has no
		// "planJson" extra.
		DispatchRunnable planTask = new DispatchRunnable(this, 11, planJson);
		(new Thread(planTask)).start();
	}

	public void toolbarClick(View view) {
		// The plan thread and the map callback can finish in either order, so the button does
		// nothing until both the bounds and the map are ready.
		if (routeBounds != null && mapReady) {
			d.t_2 cameraUpdate = androidx.lifecycle.f0_2.F(routeBounds, 30);
			try {
				googleMap.a.Q((p3.b_2) cameraUpdate.b);
			} catch (RemoteException e) {
				// The checked RemoteException is rethrown wrapped, so callers need not declare it.
				throw new f1.c(e);
			}
		}
	}

	@SuppressLint("MissingPermission")
	@Override
	public final void j(x3.a_2 googleMap) {
		this.googleMap = googleMap;

		int nightModeFlags = this.getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
		boolean useDarkMap = nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
		// The system night mode is only the starting guess, and the value returned by
		// applyMapStyle decides both the raw style below and the flag given to NavRefreshCallback.
		useDarkMap = TransitStops.applyMapStyle(googleMap, this, findViewById(R.id.linearLayout), useDarkMap, false);

		googleMap.g();
		SharedPreferences mapState = getSharedPreferences("map_state", MODE_PRIVATE);

		// Saved state is used only when "lat" is stored, and a missing "lon" or "zoom" falls back
		// to the default position and zoom 12.
		if (!mapState.contains("lat")) {
			googleMap.f(androidx.lifecycle.f0_2.G(new LatLng(56.95040512084961, 24.102630615234375), 12));
		} else {
			googleMap.f(androidx.lifecycle.f0_2.E(new CameraPosition(new LatLng(mapState.getFloat("lat", 56.9504051208496f), mapState.getFloat("lon", 24.10263061523438f)), mapState.getFloat("zoom", 12), 0, 0)));
		}
		googleMap.h(z3.h_2.c(this, useDarkMap ? R.raw.map_dark : R.raw.map_light));

		// Either fine or coarse location permission is enough.
		if (y.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || y.a_2.a(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			googleMap.j();
			u0.c uiSettings = googleMap.e();

			try {
				((y3.e_2) uiSettings.b).o0();
			} catch (RemoteException e) {
				throw new f1.c(e);
			}
		}

		googleMap.l(new NavRefreshCallback(this, useDarkMap));
	}
}
