/*
 * Runs RemoveActivity against the server started by StandInServer.start(). open() starts the
 * screen on a green photo with a 10-pixel black square and waits until its upload has set an image
 * id. Each test then strokes, taps or switches, and waits with until() for the asynchronous
 * outcome. assertObjectRemoved() is the shared check of a finished removal: the square's centre
 * turns green while the corners keep the colours captured in original.
 */
package com.talrovan.magiceraser.activities;

import static com.talrovan.magiceraser.StartApp.answering;
import static com.talrovan.magiceraser.StartApp.drag;
import static com.talrovan.magiceraser.StartApp.fillDisk;
import static com.talrovan.magiceraser.StartApp.pictures;
import static com.talrovan.magiceraser.StartApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import com.talrovan.magiceraser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import app.api.BillingManager;
import app.dialogs.PremiumDialog;
import app.util.RatingPrompt;
import server.StandInServer;

/** Remove objects against the server stand-in, on a green photo with a small black object in the middle. */
@RunWith(RobolectricTestRunner.class)
public class RemoveActivityTest {
    private RemoveActivity remove;
    private Bitmap original;

    /** A 200 x 150 JPEG photo of the background colour with a square of the object colour, size side, at its centre. */
    public static Uri photo(int background, int object, int side) throws IOException {
        // Width 200 and height 150 put the centre at (100, 75), where the square is drawn. For
        // side 10 the loops fill rows 70 to 79 and columns 95 to 104; an odd side loses one pixel,
        // so side 5 fills only rows 73 to 76.
        Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(background);
        for (int y = 75 - side / 2; y < 75 + side / 2; y++) {
            for (int x = 100 - side / 2; x < 100 + side / 2; x++) {
                photo.setPixel(x, y, object);
            }
        }
        // Named by side, so photos of different sizes get separate files and a repeated size
        // overwrites the earlier one.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + side + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 100 is still lossy, which is why the removal check tests the centre
            // against colour ranges rather than exact values.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Before
    public void open() throws Exception {
        BillingManager.instance = null;
        RatingPrompt.instance = null;
        // Started before the activity is built, as open() waits for the activity's upload to
        // produce an image id.
        StandInServer.start();
        Intent intent = new Intent().putExtra("data", photo(Color.GREEN, Color.BLACK, 10));
        remove = Robolectric.buildActivity(RemoveActivity.class, intent).setup().get();
        // The background upload has given the image its server id.
        until(() -> remove.removeCanvas.getImageId() != null && remove.state == 1);
        original = remove.removeCanvas.getImageBitmap();
    }

    private void assertObjectRemoved() {
        // Waits for both the state open() waits for and an emptied mask before reading the result.
        until(() -> remove.state == 1 && remove.removeCanvas.isMaskEmpty());
        Bitmap result = remove.removeCanvas.getImageBitmap();
        int filled = result.getPixel(100, 75);
        // Green above 128 and red below 100 accept the JPEG's colour drift but reject the black
        // square.
        assertTrue(Color.green(filled) > 128 && Color.red(filled) < 100);
        // (5, 5) and (195, 145) lie far outside the square, so the removal must leave them exactly
        // as decoded.
        assertEquals(original.getPixel(5, 5), result.getPixel(5, 5));
        assertEquals(original.getPixel(195, 145), result.getPixel(195, 145));
    }

    @Test
    public void aStrokeThenRemoveDuringAPendingUploadRemovesTheObjectAndNextHandsItOn() throws Exception {
        // As after decoding: the upload is in flight when Remove is tapped.
        remove.state = 2;
        remove.uploadImage();
        // A horizontal stroke at mid height from 0.3 to 0.7 of the width passes over the centred
        // square.
        drag(remove.removeCanvas, 0.3f, 0.5f, 0.7f, 0.5f);
        remove.findViewById(R.id.tv_remove).performClick();
        // Read right after the click, so the state is set synchronously by the tap.
        assertEquals(4, remove.state);
        assertObjectRemoved();

        // Next hands a cached file to the editor and adds nothing to the gallery.
        int pictures = pictures().size();
        remove.findViewById(R.id.tv_next).performClick();
        // Peeking waits without consuming, so the next line can still take the intent.
        until(() -> shadowOf(remove).peekNextStartedActivity() != null);
        Intent next = shadowOf(remove).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        // A FileProvider authority: the image is handed on from the app's own files.
        assertEquals("com.talrovan.magiceraser.fileprovider", ((Uri) next.getParcelableExtra("data")).getAuthority());
        assertEquals(pictures, pictures().size());

        // On a full disk Save and Next are told, and the result stays.
        fillDisk();
        remove.findViewById(R.id.tv_save).performClick();
        until(() -> remove.getString(R.string.unable_to_save_image).equals(ShadowToast.getTextOfLatestToast()));
        remove.findViewById(R.id.tv_next).performClick();
        until(() -> remove.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(remove).getNextStartedActivity());
    }

    @Test
    public void anImageIdTheServerNoLongerKnowsIsUploadedAgainAndTheRemovalResumes() throws Exception {
        String unknown = UUID.randomUUID().toString();
        // The server does not know this id, so the removal below can only succeed after the image
        // is uploaded again.
        remove.removeCanvas.setImageId(unknown);
        drag(remove.removeCanvas, 0.3f, 0.5f, 0.7f, 0.5f);
        remove.findViewById(R.id.tv_remove).performClick();
        assertObjectRemoved();
        // A changed id shows that the upload ran again before the removal resumed.
        assertNotEquals(unknown, remove.removeCanvas.getImageId());

        // A 400 for the image just uploaded again is an error: no further upload.
        int answered = answering("/inpaint_v6", 400, () -> {
            drag(remove.removeCanvas, 0.3f, 0.5f, 0.7f, 0.5f);
            remove.findViewById(R.id.tv_remove).performClick();
            until(() -> remove.getString(R.string.connection_error).equals(ShadowToast.getTextOfLatestToast()));
        });
        // Two calls were answered with 400, so the activity tried once more after the first and
        // stopped after the second.
        assertEquals(2, answered);
    }

    @Test
    public void aTapInDetectModeMarksTheRegionAroundThePoint() {
        remove.findViewById(R.id.tv_detect).performClick();
        float x = remove.removeCanvas.getWidth() / 2f, y = remove.removeCanvas.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, so in detect mode the touch-down alone starts detection.
        remove.removeCanvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        until(() -> remove.state == 1 && !remove.removeCanvas.isMaskEmpty());
        Bitmap mask = remove.removeCanvas.getMaskBitmap();
        assertTrue(Color.alpha(mask.getPixel(100, 75)) > 0);
        assertEquals(0, Color.alpha(mask.getPixel(5, 5)));
        // (100, 60) is 15 rows above the centre, outside the square's rows 70 to 79, so the marked
        // region follows the object rather than covering a wide area around the tap.
        assertEquals(0, Color.alpha(mask.getPixel(100, 60)));
    }

    @Test
    public void undoRestoresThePreviousMaskAndRedoTheLater() {
        drag(remove.removeCanvas, 0.3f, 0.5f, 0.7f, 0.5f);
        Bitmap first = remove.removeCanvas.getMaskBitmap();
        drag(remove.removeCanvas, 0.5f, 0.2f, 0.5f, 0.8f);
        Bitmap second = remove.removeCanvas.getMaskBitmap();
        // This passes only if the second stroke did not change first, so each call returns a
        // separate bitmap.
        assertFalse(second.sameAs(first));
        remove.findViewById(R.id.ib_undo).performClick();
        assertTrue(remove.removeCanvas.getMaskBitmap().sameAs(first));
        remove.findViewById(R.id.ib_redo).performClick();
        assertTrue(remove.removeCanvas.getMaskBitmap().sameAs(second));
    }

    @Test
    public void theProRemoverWithoutAPurchaseStaysOffAndOffersTheSubscription() {
        ((CompoundButton) remove.findViewById(R.id.sw_pro)).setChecked(true);
        assertFalse(remove.proMode);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PremiumDialog);
    }
}
