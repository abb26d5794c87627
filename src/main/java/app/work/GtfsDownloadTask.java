package app.work;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import utils.EnqueueRunnable;
import work.OneTimeRequest;
import work.Request;

public final class GtfsDownloadTask extends Lambda implements Function0 {
    public final Request workDatabase;
    public final WorkScheduler workerParams;
    public final String workName;
    public final Departure workerFactory;

    public GtfsDownloadTask(OneTimeRequest workManagerImpl, WorkScheduler params, Departure workerFactory) {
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
        WorkContinuation tracker = new WorkContinuation(this.workerParams, this.workName, 2, sequences);
        new EnqueueRunnable(tracker, this.workerFactory).run();
        return Unit.a;
    }
}
