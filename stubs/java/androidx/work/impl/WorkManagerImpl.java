// Stand-in for androidx.work.impl.WorkManagerImpl, kept in memory for the life of the process: the work
// held under unique names (database), a serial task thread (taskExecutor) and a worker executor. Enqueued
// periodic work waits for its delay on the main looper, then for its constraints (network type through
// ConnectivityManager, charging through the sticky ACTION_BATTERY_CHANGED or BatteryManager, checked again
// on connectivity and power broadcasts), runs its worker on the worker executor and waits for its next
// period, or for its backoff when the worker asked to retry. Each state change and progress report
// refreshes the name's status LiveData. The progress of a finished run stays in the status for those
// observing it until the work is enqueued again (a new start of the app), instead of being cleared at once.
package androidx.work.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.WorkerParameters;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WorkManagerImpl {
    static final int ENQUEUED = 1;
    static final int RUNNING = 2;
    static final int CANCELLED = 6;
    private static final String TAG = "WM-WorkManagerImpl";
    private static final long MAX_BACKOFF_MILLIS = 18000000L;
    private static WorkManagerImpl instance;

    public final TaskExecutor taskExecutor = new WorkManagerTaskExecutor();
    public final WorkDatabase database = new WorkDatabase();
    private final Context context;
    /** The work waiting for its constraints, with the receiver that waits (used on the main thread only). */
    private final Map<WorkSpec, BroadcastReceiver> waiting = new HashMap<>();
    private final ExecutorService workerExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "WM.worker");
        thread.setDaemon(true);
        return thread;
    });

    private WorkManagerImpl(Context context) {
        this.context = context;
    }

    public static synchronized WorkManagerImpl getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // The library keeps its one instance for the whole process; here a different application
        // context replaces it, and the work the old instance held stays with the old instance.
        if (instance == null || instance.context != appContext) {
            instance = new WorkManagerImpl(appContext);
        }
        return instance;
    }

    /** Holds the work under the name and schedules its first run: after the initial delay, in the flex window. */
    void enqueue(String name, WorkSpec spec) {
        long delay;
        synchronized (spec) {
            spec.state = ENQUEUED;
            spec.runAttemptCount = 0;
            delay = spec.initialDelay;
            if (spec.flexDuration != spec.intervalDuration) {
                delay += spec.intervalDuration - spec.flexDuration;
            }
        }
        // Scheduled before it is published, so that a status listing the work means its first run is timed.
        schedule(name, spec, delay);
        database.put(name, spec);
    }

    /**
     * The held work takes the new request's constraints, interval, flex and backoff (UPDATE), keeping its id,
     * state and the time of its next run; the progress of a finished run is cleared for the new observers. A
     * run that waits only for its constraints is started if the new ones hold.
     */
    void update(String name, WorkSpec spec, WorkSpec request) {
        synchronized (spec) {
            spec.constraints = request.constraints;
            spec.intervalDuration = request.intervalDuration;
            spec.flexDuration = request.flexDuration;
            spec.backoffPolicy = request.backoffPolicy;
            spec.backoffDelay = request.backoffDelay;
            spec.minimumRetention = request.minimumRetention;
            if (spec.state != RUNNING) {
                spec.progress = Data.EMPTY;
            }
        }
        database.changed(name);
        new Handler(Looper.getMainLooper()).post(() -> {
            BroadcastReceiver receiver = waiting.remove(spec);
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                startWhenAllowed(name, spec);
            }
        });
    }

    private void schedule(String name, WorkSpec spec, long delayMillis) {
        // This is a main-looper post, so it ends with the process; the library schedules through
        // the system's job or alarm service, and the work survives a restart.
        new Handler(Looper.getMainLooper()).postDelayed(() -> startWhenAllowed(name, spec), delayMillis);
    }

    /** On the main thread: runs the work now if its constraints hold, else when a broadcast shows they do. */
    private void startWhenAllowed(String name, WorkSpec spec) {
        if (constraintsMet(spec.constraints)) {
            workerExecutor.execute(() -> run(name, spec));
            return;
        }
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (constraintsMet(spec.constraints)) {
                    context.unregisterReceiver(this);
                    waiting.remove(spec);
                    workerExecutor.execute(() -> run(name, spec));
                }
            }
        };
        waiting.put(spec, receiver);
        context.registerReceiver(receiver, filter);
    }

    /**
     * Only the network type and charging are checked here; the library also checks the
     * battery-not-low, storage-not-low and device-idle constraints when they are set.
     */
    private boolean constraintsMet(Constraints constraints) {
        if (constraints.requiredNetworkType != 1) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                return false;
            }
            if (constraints.requiredNetworkType == 3 && connectivity.isActiveNetworkMetered()) {
                return false;
            }
            if (constraints.requiredNetworkType == 4 && network.isRoaming()) {
                return false;
            }
            if (constraints.requiredNetworkType == 5 && !connectivity.isActiveNetworkMetered()) {
                return false;
            }
        }
        if (constraints.requiresCharging) {
            Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            boolean charging;
            if (battery != null) {
                int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            } else {
                charging = ((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE)).isCharging();
            }
            return charging;
        }
        return true;
    }

    /** On the worker executor: one run of the work's worker, then the next period or the backoff. */
    private void run(String name, WorkSpec spec) {
        synchronized (spec) {
            spec.state = RUNNING;
            spec.progress = Data.EMPTY;
        }
        database.changed(name);
        ListenableWorker.Result result;
        try {
            WorkerParameters params = new WorkerParameters(data -> {
                synchronized (spec) {
                    spec.progress = data;
                }
                database.changed(name);
            });
            ListenableWorker worker = (ListenableWorker) Class.forName(spec.workerClassName)
                    .getConstructor(Context.class, WorkerParameters.class).newInstance(context, params);
            result = worker.startWork().get();
        } catch (Throwable t) {
            Logger.get().warn(TAG, "Work " + spec.id + " failed: " + t);
            result = ListenableWorker.Result.failure();
        }
        long delay;
        synchronized (spec) {
            spec.state = ENQUEUED;
            if (result instanceof ListenableWorker.Result.Retry) {
                spec.runAttemptCount++;
                delay = spec.backoffPolicy == 2 ? spec.backoffDelay * spec.runAttemptCount
                        : (long) Math.scalb((double) spec.backoffDelay, spec.runAttemptCount - 1);
                delay = Math.min(delay, MAX_BACKOFF_MILLIS);
            } else {
                spec.runAttemptCount = 0;
                delay = spec.intervalDuration;
            }
        }
        database.changed(name);
        schedule(name, spec, delay);
    }
}
