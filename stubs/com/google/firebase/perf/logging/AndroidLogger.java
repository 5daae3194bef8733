// Stand-in for Firebase Performance's AndroidLogger: the logger type that the performance collectors hold.
package com.google.firebase.perf.logging;

public final class AndroidLogger {
}
