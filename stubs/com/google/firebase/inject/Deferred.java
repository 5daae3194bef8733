// Stand-in for Firebase components' Deferred: a value that may arrive later, announced to its handlers.
package com.google.firebase.inject;

public interface Deferred {
    interface DeferredHandler {
        void handle(Provider provider);
    }
}
