// Stand-in for androidx.work.PeriodicWorkRequest: a request that runs its worker once in every repeat
// interval, inside the flex window at the interval's end.
package worker;

import androidx.work.ListenableWorker;

import java.util.concurrent.TimeUnit;

import workspec.WorkSpecRecord;

public final class PeriodicRequest extends WorkRequestBase {
    PeriodicRequest(WorkSpecRecord spec) {
        super(spec);
    }

    public static final class Builder extends WorkRequestBase.Builder {
        public Builder(Class<? extends ListenableWorker> workerClass, long repeatInterval, TimeUnit repeatIntervalUnit,
                long flexInterval, TimeUnit flexIntervalUnit) {
            super(workerClass);
            spec.intervalDuration = repeatIntervalUnit.toMillis(repeatInterval);
            spec.flexDuration = Math.min(flexIntervalUnit.toMillis(flexInterval), spec.intervalDuration);
        }

        @Override
        public WorkRequestBase build() {
            return new PeriodicRequest(spec);
        }
    }
}
