// Stand-in for Crashlytics' native component deferred proxy: holds the native component once it arrives.
package com.google.firebase.crashlytics.internal;

import java.util.concurrent.atomic.AtomicReference;

public final class CrashlyticsNativeComponentDeferredProxy {
    public final AtomicReference<CrashlyticsNativeComponent> availableNativeComponent = new AtomicReference<>();
}
