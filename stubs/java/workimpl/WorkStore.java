// Stand-in for androidx.work.impl.WorkDatabase with its WorkSpecDao, kept in memory: the work held under
// each unique name, and per name a LiveData of that work's records, refreshed on every change.
package workimpl;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import workspec.WorkSpecRecord;

public final class WorkStore {
    private final Map<String, WorkSpecRecord> byName = new HashMap<>();
    private final Map<String, LiveData<List<WorkSpecRecord>>> statuses = new HashMap<>();

    public WorkStore workSpecDao() {
        return this;
    }

    /** The records of the work held under the unique name: now, and again on each change. */
    public synchronized LiveData<List<WorkSpecRecord>> getStatusLiveData(String name) {
        LiveData<List<WorkSpecRecord>> liveData = statuses.get(name);
        if (liveData == null) {
            liveData = new LiveData<>(records(name));
            statuses.put(name, liveData);
        }
        return liveData;
    }

    synchronized WorkSpecRecord get(String name) {
        return byName.get(name);
    }

    synchronized void put(String name, WorkSpecRecord spec) {
        byName.put(name, spec);
        changed(name);
    }

    /** Posts the current records of the name to its LiveData. */
    synchronized void changed(String name) {
        LiveData<List<WorkSpecRecord>> liveData = statuses.get(name);
        if (liveData != null) {
            liveData.postValue(records(name));
        }
    }

    private List<WorkSpecRecord> records(String name) {
        List<WorkSpecRecord> records = new ArrayList<>();
        WorkSpecRecord spec = byName.get(name);
        if (spec != null) {
            records.add(spec);
        }
        return records;
    }
}
