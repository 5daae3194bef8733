// Stand-in for Firebase Performance's MemoryGaugeCollector: turns raw readings into gauge metrics it keeps.
package com.google.firebase.perf.session.gauges;

import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.AndroidMemoryReading;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class MemoryGaugeCollector {
    public final Queue<AndroidMemoryReading> memoryMetricReadings = new ConcurrentLinkedQueue<>();

    public abstract AndroidMemoryReading syncCollectMemoryMetric(Timer reading);
}
