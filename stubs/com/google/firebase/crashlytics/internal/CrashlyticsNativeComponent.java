// Stand-in for Crashlytics' CrashlyticsNativeComponent, the optional NDK part; none exists here.
package com.google.firebase.crashlytics.internal;

public interface CrashlyticsNativeComponent {
}
