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
    public final WorkRequest workDatabase;
    public final WorkManagerImpl workerParams;
    public final String workName;
    public final OperationImpl workerFactory;

    public GtfsDownloadTask(OneTimeWorkRequest workManagerImpl, WorkManagerImpl params, OperationImpl workerFactory) {
        super(0);
        this.workDatabase = workManagerImpl;
        this.workerParams = params;
        // A fixed name, so every download is tracked under one named work entry.
        this.workName = "gtfsdl";
        this.workerFactory = workerFactory;
    }

    /**
     * Builds the continuation for the named work and enqueues it on the calling thread, since
     * run() is called directly.
     */
    @Override
    public final Object invoke() {
        List sequences = androidx.lifecycle.f0_2.C(this.workDatabase);
        WorkContinuationImpl tracker = new WorkContinuationImpl(this.workerParams, this.workName, 2, sequences);
        new EnqueueRunnable(tracker, this.workerFactory).run();
        return Unit.a;
    }
}
