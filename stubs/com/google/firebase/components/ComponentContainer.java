// Stand-in for Firebase components' ComponentContainer: hands a component factory the instances it asks for.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public interface ComponentContainer {
    <T> T get(Class<T> type);

    Provider getProvider(Class<?> type);

    Provider setOfProvider(Class<?> type);

    Object get(Qualified key);
}
