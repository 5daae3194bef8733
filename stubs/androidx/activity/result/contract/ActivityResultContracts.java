// Stand-in for AndroidX Activity's ActivityResultContracts: the StartActivityForResult and PickVisualMedia contracts.
package androidx.activity.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.PickVisualMediaRequest;

public final class ActivityResultContracts {

    /** Starts the given intent, returns an ActivityResult. */
    public static final class StartActivityForResult extends ActivityResultContract<Intent, ActivityResult> {

        @Override
        public Intent createIntent(Context context, Intent input) {
            return input;
        }

        @Override
        public ActivityResult parseResult(int resultCode, Intent intent) {
            return new ActivityResult(resultCode, intent);
        }
    }

    /** Opens the system photo picker, returns the picked Uri. */
    public static final class PickVisualMedia extends ActivityResultContract<PickVisualMediaRequest, android.net.Uri> {

        /** The ImageOnly media type. */
        public static final class ImageOnly {
            public static final ImageOnly INSTANCE = new ImageOnly("image/*");

            public final String mimeType;

            ImageOnly(String mimeType) {
                this.mimeType = mimeType;
            }
        }

        @Override
        public Intent createIntent(Context context, PickVisualMediaRequest input) {
            // The photo picker exists from API 33; older systems get the document picker.
            String action = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? MediaStore.ACTION_PICK_IMAGES : Intent.ACTION_OPEN_DOCUMENT;
            // Only the API level picks the action here; AndroidX also opens the photo picker on
            // Android 11 and 12 when the SDK extension provides it.
            return new Intent(action).setType(input.mediaType.mimeType);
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
}
