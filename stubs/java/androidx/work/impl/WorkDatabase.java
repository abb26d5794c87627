// Stand-in for androidx.work.impl.WorkDatabase with its WorkSpecDao, kept in memory: the work held under
// each unique name, and per name a LiveData of that work's records, refreshed on every change.
package androidx.work.impl;

import androidx.lifecycle.LiveData;
import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WorkDatabase {
    private final Map<String, WorkSpec> byName = new HashMap<>();
    private final Map<String, LiveData<List<WorkSpec>>> statuses = new HashMap<>();

    public WorkDatabase workSpecDao() {
        return this;
    }

    /** The records of the work held under the unique name: now, and again on each change. */
    public synchronized LiveData<List<WorkSpec>> getStatusLiveData(String name) {
        LiveData<List<WorkSpec>> liveData = statuses.get(name);
        if (liveData == null) {
            liveData = new LiveData<>(records(name));
            statuses.put(name, liveData);
        }
        return liveData;
    }

    synchronized WorkSpec get(String name) {
        return byName.get(name);
    }

    synchronized void put(String name, WorkSpec spec) {
        byName.put(name, spec);
        changed(name);
    }

    /** Posts the current records of the name to its LiveData. */
    synchronized void changed(String name) {
        LiveData<List<WorkSpec>> liveData = statuses.get(name);
        if (liveData != null) {
            liveData.postValue(records(name));
        }
    }

    /**
     * This gives at most one record per name; the library's database lists every work spec
     * enqueued under the unique name.
     */
    private List<WorkSpec> records(String name) {
        List<WorkSpec> records = new ArrayList<>();
        WorkSpec spec = byName.get(name);
        if (spec != null) {
            records.add(spec);
        }
        return records;
    }
}
