// Stand-in for Firebase Performance's CpuGaugeCollector: turns raw readings into gauge metrics it keeps.
package lb;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class a_2 {
    public static gb.a_2 g;

    public final Queue<ob.e_2> a = new ConcurrentLinkedQueue<>();

    public abstract ob.e_2 b(nb.j_2 reading);
}
