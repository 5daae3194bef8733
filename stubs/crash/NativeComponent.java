// Stand-in for Crashlytics' CrashlyticsNativeComponent, the optional NDK part; none exists here.
package crash;

public interface NativeComponent {
}
