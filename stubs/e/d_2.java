// Stand-in for AndroidX Activity's StartActivityForResult contract: starts the given intent, returns an ActivityResult.
package e;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class d_2 extends a_2<Intent, ActivityResult> {

    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
