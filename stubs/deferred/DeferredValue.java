// Stand-in for Firebase components' Deferred: a value that may arrive later, announced to its handlers.
package deferred;

public interface DeferredValue {
    interface Handler {
        void handle(ValueProvider provider);
    }
}
