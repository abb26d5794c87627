// Stand-in for androidx.work.PeriodicWorkRequest: a request that runs its worker once in every repeat
// interval, inside the flex window at the interval's end.
package androidx.work;

import androidx.work.impl.model.WorkSpec;

import java.util.concurrent.TimeUnit;

public final class PeriodicWorkRequest extends WorkRequest {
    PeriodicWorkRequest(WorkSpec spec) {
        super(spec);
    }

    public static final class Builder extends WorkRequest.Builder {
        public Builder(Class<? extends ListenableWorker> workerClass, long repeatInterval, TimeUnit repeatIntervalUnit,
                long flexInterval, TimeUnit flexIntervalUnit) {
            super(workerClass);
            // Nothing is clamped here; WorkManager raises intervals under 15 minutes and flex
            // under 5 minutes to those minimums.
            spec.intervalDuration = repeatIntervalUnit.toMillis(repeatInterval);
            spec.flexDuration = Math.min(flexIntervalUnit.toMillis(flexInterval), spec.intervalDuration);
        }

        @Override
        public WorkRequest build() {
            return new PeriodicWorkRequest(spec);
        }
    }
}
