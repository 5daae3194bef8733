// Stand-in for data transport's store step (the kind picks it): no event store is kept here, so the event is not stored.
package app.tasks;

import app.scheduling.EventScheduler;
import app.transport.EventRecord;
import app.transport.TransportContext;

import sync.Guard;

public final class SchedulerTask implements Guard.Section {
    public SchedulerTask(EventScheduler scheduler, TransportContext context, EventRecord record, int kind) {
    }

    @Override
    public Object execute() {
        return null;
    }
}
