// Stand-in for Firebase components' Provider: gives the current instance.
package com.google.firebase.inject;

public interface Provider {
    Object get();
}
