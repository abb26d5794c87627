/*
 * Function0 that enqueues one work request as unique work named "gtfsdl". When invoked, it wraps
 * the request in a list and builds a WorkContinuationImpl on the given WorkManagerImpl with the
 * value 2. It then runs an EnqueueRunnable that reports through the given OperationImpl, and
 * returns Unit.
 */
package app.work;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import androidx.work.impl.utils.EnqueueRunnable;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.impl.OperationImpl;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;

public final class GtfsDownloadTask extends Lambda implements Function0 {
    public final WorkRequest workRequest;
    public final WorkManagerImpl workManager;
    public final String workName;
    public final OperationImpl operation;

    public GtfsDownloadTask(OneTimeWorkRequest request, WorkManagerImpl manager, OperationImpl operation) {
        // Kotlin Lambda takes its arity; 0 matches Function0's no-argument invoke.
        super(0);
        this.workRequest = request;
        this.workManager = manager;
        this.workName = "gtfsdl";
        this.operation = operation;
    }

    @Override
    public final Object invoke() {
        List requests = androidx.lifecycle.f0_2.C(this.workRequest);
        WorkContinuationImpl continuation = new WorkContinuationImpl(this.workManager, this.workName, 2, requests);
        // run() is called directly, so enqueueing happens on the thread that invokes this
        // function.
        new EnqueueRunnable(continuation, this.operation).run();
        return Unit.a;
    }
}
