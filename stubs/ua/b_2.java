// Stand-in for Firebase components' Provider handed to a deferred handler.
package ua;

public interface b_2 {
}
