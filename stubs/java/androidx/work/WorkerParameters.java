// Stand-in for androidx.work.WorkerParameters: what a worker is given by the work manager (here, where its
// progress goes).
package androidx.work;

import java.util.function.Consumer;

public final class WorkerParameters {
    final Consumer<Data> progressUpdater;

    public WorkerParameters(Consumer<Data> progressUpdater) {
        this.progressUpdater = progressUpdater;
    }
}
