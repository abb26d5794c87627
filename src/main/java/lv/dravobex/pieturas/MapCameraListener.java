package lv.dravobex.pieturas;

import mapview.CameraReadyCallback;

/**
 * Redraws map markers whenever the camera stops moving.
 */
public final class MapCameraListener implements CameraReadyCallback.CameraIdleListener, CameraReadyCallback.StopClickListener {
    public final MapActivity activity;

    public MapCameraListener(MapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public final void onCameraIdle() {
        int i = MapActivity.ZERO;
        this.activity.refreshMarkers();
    }
}
