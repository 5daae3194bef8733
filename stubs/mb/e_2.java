// Stand-in for Firebase Performance's TransportManager: logs a collected metric.
package mb;

import com.google.firebase.perf.logging.AndroidLogger;

public abstract class e_2 {
    public static AndroidLogger H;

    public abstract void c(Object metric, Object appState);
}
