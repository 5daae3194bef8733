// Stand-in for data transport's EventInternal, an event ready to store.
package app.transport;

public interface EventRecord {
}
