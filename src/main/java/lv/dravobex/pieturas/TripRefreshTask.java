/*
 * Calls view.adapter.d(position) on the TripView; all three branches make the same call, so the
 * mode value does not change what runs.
 */
package lv.dravobex.pieturas;

public final class TripRefreshTask implements Runnable {
    public final TripView view;
    public final int position;
    public final int mode;

    public TripRefreshTask(TripView view, int position, int mode) {
        this.mode = mode;
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        if (mode == 0) {
            view.adapter.d(position);
        }
        else if (mode == 1) {
            view.adapter.d(position);
        }
        else {
            view.adapter.d(position);
        }
    }
}
