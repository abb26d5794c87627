// Stand-in for androidx.work.impl.model.WorkSpec: what to run (the worker class), when (initial delay,
// interval and flex, backoff policy 1 exponential / 2 linear and delay), under which constraints, and the
// work's state, run attempts and latest progress (guarded by the record's lock). INFO_MAPPER turns a list
// of records into their WorkInfo.
package androidx.work.impl.model;

import androidx.arch.core.util.Function;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.WorkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class WorkSpec {
    public static final String TAG = "WM-WorkSpec";
    public static final Function<List<WorkSpec>, List<WorkInfo>> INFO_MAPPER = records -> {
        List<WorkInfo> infos = new ArrayList<>(records.size());
        for (WorkSpec record : records) {
            synchronized (record) {
                infos.add(new WorkInfo(record.id, record.state, record.progress));
            }
        }
        return infos;
    };

    public final String id = UUID.randomUUID().toString();
    public final String workerClassName;
    public Constraints constraints = Constraints.NONE;
    public long initialDelay;
    public long intervalDuration;
    public long flexDuration;
    public int backoffPolicy = 1;
    public long backoffDelay = 30000L;
    public long minimumRetention;
    public int state = 1;
    public int runAttemptCount;
    public Data progress = Data.EMPTY;

    public WorkSpec(String workerClassName) {
        this.workerClassName = workerClassName;
    }
}
