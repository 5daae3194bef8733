// Stand-in for Crashlytics' native component deferred proxy: holds the native component once it arrives.
package crash;

import java.util.concurrent.atomic.AtomicReference;

public final class NativeComponentHolder {
    public final AtomicReference<NativeComponent> componentRef = new AtomicReference<>();
}
