// Stand-in for Firebase Performance's CpuMetricReading.
package com.google.firebase.perf.v1;

public interface CpuMetricReading {
}
