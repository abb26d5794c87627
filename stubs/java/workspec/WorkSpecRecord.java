// Stand-in for androidx.work.impl.model.WorkSpec: what to run (the worker class), when (initial delay,
// interval and flex, backoff policy 1 exponential / 2 linear and delay), under which constraints, and the
// work's state, run attempts and latest progress (guarded by the record's lock). INFO_MAPPER turns a list
// of records into their WorkStatusInfo.
package workspec;

import androidx.work.Data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import worker.WorkConstraints;
import worker.WorkStatusInfo;

public final class WorkSpecRecord {
    public static final String TAG = "WM-WorkSpec";
    public static final InfoMapper<List<WorkSpecRecord>, List<WorkStatusInfo>> INFO_MAPPER = records -> {
        List<WorkStatusInfo> infos = new ArrayList<>(records.size());
        for (WorkSpecRecord record : records) {
            synchronized (record) {
                infos.add(new WorkStatusInfo(record.id, record.state, record.progress));
            }
        }
        return infos;
    };

    public final String id = UUID.randomUUID().toString();
    public final String workerClassName;
    public WorkConstraints constraints = WorkConstraints.NONE;
    public long initialDelay;
    public long intervalDuration;
    public long flexDuration;
    public int backoffPolicy = 1;
    public long backoffDelay = 30000L;
    public long minimumRetention;
    public int state = 1;
    public int runAttemptCount;
    public Data progress = Data.EMPTY;

    public WorkSpecRecord(String workerClassName) {
        this.workerClassName = workerClassName;
    }
}
