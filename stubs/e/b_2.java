// Stand-in for AndroidX Activity's PickVisualMedia contract: opens the system photo picker, returns the picked Uri.
package e;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.i_2;

public final class b_2 extends a_2<i_2, android.net.Uri> {

    /** The ImageOnly media type. */
    public static final class c_2 {
        public static final c_2 a = new c_2("image/*");

        public final String mimeType;

        c_2(String mimeType) {
            this.mimeType = mimeType;
        }
    }

    @Override
    public Intent createIntent(Context context, i_2 input) {
        // The photo picker exists from API 33; older systems get the document picker.
        String action = Build.VERSION.SDK_INT >= 33 ? MediaStore.ACTION_PICK_IMAGES : Intent.ACTION_OPEN_DOCUMENT;
        return new Intent(action).setType(input.a.mimeType);
    }

    /** The picked Uri, or null when the pick was cancelled. */
    @Override
    public android.net.Uri parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null;
        }
        if (intent.getData() != null) {
            return intent.getData();
        }
        return intent.getClipData() != null && intent.getClipData().getItemCount() > 0
                ? intent.getClipData().getItemAt(0).getUri() : null;
    }
}
