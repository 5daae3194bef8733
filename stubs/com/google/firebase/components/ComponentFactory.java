// Stand-in for Firebase components' ComponentFactory: builds a component from the lookup.
package com.google.firebase.components;

public interface ComponentFactory {
    Object create(ComponentContainer lookup);
}
