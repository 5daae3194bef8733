// Stand-in for Firebase Performance's CpuGaugeCollector: turns raw readings into gauge metrics it keeps.
package com.google.firebase.perf.session.gauges;

import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.CpuMetricReading;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class CpuGaugeCollector {
    public final Queue<CpuMetricReading> cpuMetricReadings = new ConcurrentLinkedQueue<>();

    public abstract CpuMetricReading syncCollectCpuMetric(Timer reading);
}
