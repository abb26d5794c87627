// Stand-in for androidx.work.WorkInfo: a work's id, state (1 enqueued, 2 running, 3 succeeded, 4 failed,
// 5 blocked, 6 cancelled) and data, the progress its worker reports (kept after the run, see WorkManagerImpl).
package androidx.work;

import java.util.Objects;

public final class WorkInfo {
    /**
     * This is a String here; WorkManager's WorkInfo id is a UUID and its state a State enum.
     */
    public final String id;
    public final int state;
    public final Data data;

    public WorkInfo(String id, int state, Data data) {
        this.id = id;
        this.state = state;
        this.data = data;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof WorkInfo)) {
            return false;
        }
        WorkInfo info = (WorkInfo) other;
        return id.equals(info.id) && state == info.state && data.equals(info.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, state, data);
    }
}
