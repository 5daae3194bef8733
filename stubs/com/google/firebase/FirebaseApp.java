// Stand-in for FirebaseApp: the default app, which builds each component it is asked for once.
package com.google.firebase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseApp {
    private static final FirebaseApp DEFAULT_APP = new FirebaseApp();

    private final Map<Class<?>, Object> components = new ConcurrentHashMap<>();

    public static FirebaseApp getInstance() {
        return DEFAULT_APP;
    }

    public <T> T get(Class<T> type) {
        return type.cast(components.computeIfAbsent(type, FirebaseApp::create));
    }

    private static Object create(Class<?> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No component " + type.getName(), e);
        }
    }
}
