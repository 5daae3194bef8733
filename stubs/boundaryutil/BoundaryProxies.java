// Stand-in for AndroidX WebKit's BoundaryInterfaceReflectionUtil: views an invocation handler as a boundary interface.
package boundaryutil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class BoundaryProxies {
    public static <T> T castTo(Class<T> type, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }
}
