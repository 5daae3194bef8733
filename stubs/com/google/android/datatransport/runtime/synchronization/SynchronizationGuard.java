// Stand-in for data transport's SynchronizationGuard: runs a section of work under its lock.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    Object runCriticalSection(CriticalSection section);

    interface CriticalSection {
        Object execute();
    }
}
