// Stand-in for Firebase Performance's MemoryGaugeCollector: turns raw readings into gauge metrics it keeps.
package lb;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class c_2 {
    public static gb.a_2 f;

    public final Queue<ob.b_2> b = new ConcurrentLinkedQueue<>();

    public abstract ob.b_2 b(nb.j_2 reading);
}
