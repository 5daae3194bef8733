// Stand-in for FirebaseApp: the default app, which builds each component it is asked for once.
package z8;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class f {
    private static final f DEFAULT_APP = new f();

    private final Map<Class<?>, Object> components = new ConcurrentHashMap<>();

    public static f c() {
        return DEFAULT_APP;
    }

    public <T> T b(Class<T> type) {
        return type.cast(components.computeIfAbsent(type, f::create));
    }

    private static Object create(Class<?> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No component " + type.getName(), e);
        }
    }
}
