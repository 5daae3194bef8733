// Stand-in for Firebase Performance's CpuMetricReading.
package ob;

public interface e_2 {
}
