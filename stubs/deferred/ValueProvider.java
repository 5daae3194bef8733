// Stand-in for Firebase components' Provider: gives the current instance.
package deferred;

public interface ValueProvider {
    Object get();
}
