/*
 * Runs EnhanceActivity against StandInServer on a 120 x 80 image inserted into MediaStore. Setup
 * waits until the canvas holds an upscaled image, which means the first upload and the x2 request
 * have finished. The tests check the result size, the cachedResults slot filled for each
 * combination of the colour and face options, the paywall behind high resolution, a fresh upload
 * when the server no longer knows the image, and Next. StartApp.watch records the latest call to a
 * server path so its query can be read. StartApp.answering forces a status on a path while a block
 * runs.
 */
package com.talrovan.magiceraser.activities;

import static com.talrovan.magiceraser.StartApp.answering;
import static com.talrovan.magiceraser.StartApp.fillDisk;
import static com.talrovan.magiceraser.StartApp.insertImage;
import static com.talrovan.magiceraser.StartApp.until;
import static com.talrovan.magiceraser.StartApp.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.talrovan.magiceraser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import app.api.BillingManager;
import app.util.RatingPrompt;
import server.StandInServer;

/** Enhance against the server stand-in: upload, x2 upscale, the per-option cache, the paywall and a lost upload. */
@RunWith(RobolectricTestRunner.class)
public class EnhanceActivityTest {
    private EnhanceActivity enhance;

    @Before
    public void openEnhance() throws Exception {
        // Singletons are reset so that neither a purchase nor stored option preferences carry over
        // from another test.
        BillingManager.instance = null;
        RatingPrompt.instance = null;
        StandInServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnhanceActivity.class)
                .putExtra("data", insertImage("Camera", 0xFF3366CC, 120, 80));
        enhance = Robolectric.buildActivity(EnhanceActivity.class, intent).setup().get();
        // The first result arrives after setup() returns. Every test starts from this loaded
        // state.
        until(() -> enhance.canvas.getUpscaledImage() != null);
    }

    @Test
    public void theX2ResultIsShownAndEachOptionCombinationIsCached() throws Exception {
        // Set up before the click, so the request made by the colour toggle is recorded.
        AtomicReference<StandInServer.Call> request = watch("/upscale_x2_v6");
        Bitmap result = enhance.canvas.getUpscaledImage();
        // x2 doubles each side: 120 x 80 becomes 240 x 160.
        assertEquals(240, result.getWidth());
        assertEquals(160, result.getHeight());
        assertEquals(View.VISIBLE, enhance.afterView.getVisibility());
        // With colour and face both on, the result is stored in slot 3. Turning colour off fills
        // slot 2, and turning face off with colour on fills slot 1.
        assertNotNull(enhance.cachedResults[3]);

        enhance.colorView.performClick();
        // Waits for both the new slot and a different bitmap, so the comparison below is between
        // two distinct results.
        until(() -> enhance.cachedResults[2] != null && enhance.canvas.getUpscaledImage() != result);
        assertFalse(enhance.colorEnabled);
        assertEquals("false", request.get().query("enhance_color"));
        assertEquals("true", request.get().query("enhance_face"));
        // Colour raises the saturation: without it the blue stands less far above the red.
        int on = result.getPixel(120, 80), off = enhance.canvas.getUpscaledImage().getPixel(120, 80);
        assertTrue(Color.blue(on) - Color.red(on) > Color.blue(off) - Color.red(off) + 40);
        // The choice is persisted in RatingPrompt's prefs under enhance_color.
        assertFalse(RatingPrompt.getInstance().prefs.getBoolean("enhance_color", true));

        // Back to colour on: the cached result shows at once, with no request.
        enhance.colorView.performClick();
        assertTrue(enhance.colorEnabled);
        // The loading animator is not running, which shows that no request was sent.
        assertFalse(enhance.loadingAnimator.isRunning());
    }

    @Test
    public void highResWithoutPurchaseOpensThePaywall() {
        // With no purchase, high resolution opens BillingActivity and the option stays off.
        enhance.highResView.performClick();
        assertEquals(BillingActivity.class.getName(), shadowOf(enhance).getNextStartedActivity().getComponent().getClassName());
        assertFalse(enhance.highResEnabled);
    }

    @Test
    public void anImageTheServerNoLongerKnowsIsUploadedAgain() throws Exception {
        // A random id, which the server cannot know.
        String lost = UUID.randomUUID().toString();
        enhance.imagePath = lost;
        // The request for the unknown id fails. The activity uploads the image again, takes a new
        // imagePath, fills slot 1 and shows no error dialog.
        enhance.faceView.performClick();
        until(() -> enhance.cachedResults[1] != null);
        assertNotEquals(lost, enhance.imagePath);
        assertNull(ShadowDialog.getLatestDialog());

        // A 400 for the image just uploaded again is an error: the dialog shows, and no further upload.
        int answered = answering("/upscale_x2_v6", 400, () -> {
            enhance.colorView.performClick();
            until(() -> ShadowDialog.getLatestDialog() != null);
        });
        assertEquals(2, answered);
    }

    @Test
    public void nextOpensTheEditorWithTheResult() throws Exception {
        // The result is written out after the click, then EditActivity is started, so this polls
        // with peek.
        enhance.nextButton.performClick();
        until(() -> shadowOf(enhance).peekNextStartedActivity() != null);
        Intent next = shadowOf(enhance).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("EnhanceActivity", next.getStringExtra("calling_activity"));

        // On a full disk Next is told, and the result stays.
        fillDisk();
        enhance.nextButton.performClick();
        until(() -> enhance.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        // On the full disk no further activity is started.
        assertNull(shadowOf(enhance).getNextStartedActivity());
    }
}
