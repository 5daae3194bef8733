// Stand-in for Play In-App Review's service connection: the app whose review would be asked for.
package p8;

import android.content.Context;

public final class h_2 {
    public final String packageName;

    public h_2(Context context) {
        packageName = context.getPackageName();
    }
}
