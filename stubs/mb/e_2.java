// Stand-in for Firebase Performance's TransportManager: logs a collected metric.
package mb;

public abstract class e_2 {
    public abstract void c(Object metric, Object appState);
}
