// Stand-in for Crashlytics' CurrentTimeProvider handed to the settings parsers; they read nothing from it here.
package environment;

public final class SettingsEnvironment {
}
