// Stand-in for Firebase Performance's TraceMetric and its builder.
package ob;

public interface m_2 {
    interface b_2 {
        m_2 build();
    }
}
