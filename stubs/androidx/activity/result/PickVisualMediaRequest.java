// Stand-in for AndroidX Activity's PickVisualMediaRequest: the media type to pick.
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContracts;

public final class PickVisualMediaRequest {
    /**
     * Null until it is set in this stub; AndroidX's request defaults to ImageAndVideo.
     */
    public ActivityResultContracts.PickVisualMedia.ImageOnly mediaType;
}
