// Stand-in for Firebase components' ComponentContainer: hands a component factory the instances it asks for.
package components;

import deferred.ValueProvider;

public interface ComponentLookup {
    <T> T get(Class<T> type);

    ValueProvider getProvider(Class<?> type);

    ValueProvider getSetProvider(Class<?> type);

    Object getQualified(QualifiedKey key);
}
