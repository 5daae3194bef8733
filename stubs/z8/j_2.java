// Stand-in for Firebase's Timestamp: a point in time.
package z8;

import java.util.Date;

public final class j_2 {
    public final long millis;

    public j_2(Date date) {
        this.millis = date.getTime();
    }
}
