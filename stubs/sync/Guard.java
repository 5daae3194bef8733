// Stand-in for data transport's SynchronizationGuard: runs a section of work under its lock.
package sync;

public interface Guard {
    Object run(Section section);

    interface Section {
        Object execute();
    }
}
