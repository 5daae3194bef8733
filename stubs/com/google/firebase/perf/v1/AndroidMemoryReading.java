// Stand-in for Firebase Performance's AndroidMemoryReading.
package com.google.firebase.perf.v1;

public interface AndroidMemoryReading {
}
