// Stand-in for Firebase components' Deferred: a provider that may arrive later.
package ua;

public interface a_2 {
    /** Called once the provider is available. */
    interface a_3 {
        void c(b_2 provider);
    }
}
