// Stand-in for Firebase Performance's Timer reading taken by a gauge collector.
package com.google.firebase.perf.util;

public final class Timer {
}
