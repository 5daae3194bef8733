// Stand-in for Firebase Messaging's EnhancedIntentService: handles one intent.
package ab;

import android.content.Intent;

public abstract class h_2 {
    /** Start mode of the service. */
    public static int f;

    public abstract void c(Intent intent);
}
