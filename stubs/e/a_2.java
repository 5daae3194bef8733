// Stand-in for AndroidX Activity's ActivityResultContract: makes the launch intent and parses the result.
package e;

import android.content.Context;
import android.content.Intent;

public abstract class a_2<I, O> {

    public abstract Intent createIntent(Context context, I input);

    public abstract O parseResult(int resultCode, Intent intent);
}
