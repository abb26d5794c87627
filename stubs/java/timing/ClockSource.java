// Stand-in for datatransport's SynchronizationGuard: Task is its CriticalSection, call() = execute.
package timing;

public interface ClockSource {
    interface Task {
        Object call();
    }
}
