// Stand-in for data transport's store step (the kind picks it): no event store is kept here, so the event is not stored.
package app.tasks;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class SchedulerTask implements SynchronizationGuard.CriticalSection {
    public SchedulerTask(DefaultScheduler scheduler, TransportContext context, EventInternal record, int kind) {
    }

    @Override
    public Object execute() {
        return null;
    }
}
