// Stand-in for RoomTrackingLiveData's observer (R8 name): an invalidation of a watched table marks the live
// data's value as stale (q), so its next refresh computes it again.
package y0;

import java.util.Set;

public final class q_2 extends i_2.c {
    private final r_2<?> liveData;

    public q_2(String[] tables, r_2<?> liveData) {
        super(tables);
        this.liveData = liveData;
    }

    @Override
    public void onInvalidated(Set<String> tables) {
        // Only marks the value stale; Room's observer also schedules a refresh while the live data
        // has active observers.
        liveData.q.set(true);
    }
}
