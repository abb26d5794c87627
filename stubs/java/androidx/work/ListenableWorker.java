// Stand-in for androidx.work.ListenableWorker: a unit of background work the work manager creates by its
// class with (Context, WorkerParameters) and starts with startWork(); setProgressAsync publishes progress
// data to the work's status.
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters params;

    public ListenableWorker(Context appContext, WorkerParameters params) {
        this.appContext = appContext.getApplicationContext();
        this.params = params;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    /**
     * Returns nothing here; WorkManager's setProgressAsync returns a future that completes once
     * the progress is stored.
     */
    public final void setProgressAsync(Data data) {
        params.progressUpdater.accept(data);
    }

    /** getForegroundInfoAsync: a worker that runs in the foreground overrides it; by default it fails. */
    public j5.a_2<Object> a() {
        v1.c<Object> future = new v1.c<>();
        future.j(new IllegalStateException("Expedited WorkRequests require a ListenableWorker to provide an implementation for `getForegroundInfoAsync()`"));
        return future;
    }

    public abstract ListenableFuture<Result> startWork();

    /**
     * Results carry no output Data here; WorkManager's Result also offers success(Data) and
     * failure(Data).
     */
    public abstract static class Result {
        Result() {
        }

        public static Result success() {
            return new Success();
        }

        public static Result failure() {
            return new Failure();
        }

        public static Result retry() {
            return new Retry();
        }

        public static final class Success extends Result {
            public Success() {
            }
        }

        public static final class Failure extends Result {
            public Failure() {
            }
        }

        public static final class Retry extends Result {
            public Retry() {
            }
        }
    }
}
