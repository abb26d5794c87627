// Stand-in for androidx.work.OneTimeWorkRequest: a request run once (only the app/work leftovers name it).
package androidx.work;

import androidx.work.impl.model.WorkSpec;

/**
 * Has no Builder, unlike WorkManager's.
 */
public final class OneTimeWorkRequest extends WorkRequest {
    public OneTimeWorkRequest(WorkSpec spec) {
        super(spec);
    }
}
