// Stand-in for data transport's TransportContext as the upload runner sees it.
package app.context;

public interface TaskContext {
}
