// Stand-in for datatransport's SynchronizationGuard: its CriticalSection, whose execute is call() under the name
// ResultHandler gives it.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection {
        Object call();
    }
}
