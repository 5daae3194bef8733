// Stand-in for Crashlytics' CurrentTimeProvider handed to the settings parsers; they read nothing from it here.
package com.google.firebase.crashlytics.internal.common;

public final class CurrentTimeProvider {
}
