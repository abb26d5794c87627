// Stand-in for androidx.work.impl.WorkManagerImpl as the app/work leftovers name it; nothing creates one.
package app.work;

public final class WorkScheduler {
    private WorkScheduler() {
    }
}
