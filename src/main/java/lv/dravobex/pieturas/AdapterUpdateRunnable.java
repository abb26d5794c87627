/*
 * Holds a StopDepartures screen, a list position and a mode so that the adapter refresh for that
 * position can run later as a Runnable.
 */
package lv.dravobex.pieturas;

public final class AdapterUpdateRunnable implements Runnable {
    public final StopDepartures departures;
    public final int mode;
    public final int position;

    public AdapterUpdateRunnable(StopDepartures departures, int position, int mode) {
        this.mode = mode;
        this.departures = departures;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every mode value ends in the same updateItem call for the stored position.
        switch (this.mode) {
            case 0:
                departures.adapter.updateItem(this.position);
                break;
            default:
                departures.adapter.updateItem(this.position);
                break;
        }
    }
}
