/*
 * Tests AIGenerateActivity and AIGenerateResultActivity under Robolectric against StandInServer.
 * Each test opens the generate screen. Helpers submit a prompt and decode the image file that the
 * result intent points to. One test follows a prompt through generation, display, regeneration,
 * saving to the gallery and the hand-off to RemoveActivity. The others check that advanced options
 * reach the request, that a pro resolution opens the paywall, and that a failed connection can be
 * retried.
 */
package com.talrovan.magiceraser.activities;

import static com.talrovan.magiceraser.StartApp.idle;
import static com.talrovan.magiceraser.StartApp.pictures;
import static com.talrovan.magiceraser.StartApp.pickAdvancedOptions;
import static com.talrovan.magiceraser.StartApp.until;
import static com.talrovan.magiceraser.StartApp.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.talrovan.magiceraser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.api.BillingManager;
import app.dialogs.ConnectionErrorDialog;
import app.models.ImageRequestData;
import app.util.ImageUtil;
import app.util.RatingPrompt;
import server.StandInServer;

/** AI generate and its result screen against the server stand-in's generation. */
@RunWith(RobolectricTestRunner.class)
public class AIGenerateActivityTest {
    private AIGenerateActivity generate;

    @Before
    public void openGenerate() throws Exception {
        BillingManager.instance = null;
        RatingPrompt.instance = null;
        StandInServer.start();
        generate = Robolectric.buildActivity(AIGenerateActivity.class).setup().get();
    }

    /** Types the prompt, taps Generate and returns the result screen's intent. */
    private Intent generate(String prompt) {
        generate.promptInput.setText(prompt);
        generate.generateButton.performClick();
        // Generation finishes asynchronously. peek waits without removing the intent, and get then
        // takes it, so the next call waits for a new one.
        until(() -> shadowOf(generate).peekNextStartedActivity() != null);
        return shadowOf(generate).getNextStartedActivity();
    }

    private static Bitmap image(Intent result) throws Exception {
        return ImageUtil.decodeSampled((Uri) result.getParcelableExtra("data"), 1920);
    }

    @Test
    public void aPromptGeneratesTheShownImageWhichIsRegeneratedSavedAndHandedOn() throws Exception {
        Intent cat = generate("a cat on a sofa");
        assertEquals(AIGenerateResultActivity.class.getName(), cat.getComponent().getClassName());
        assertEquals("a cat on a sofa", ((ImageRequestData) cat.getSerializableExtra("requestData")).prompt);
        Bitmap catImage = image(cat);
        // The server's images come back 512 pixels wide.
        assertEquals(512, catImage.getWidth());

        AIGenerateResultActivity result = Robolectric.buildActivity(AIGenerateResultActivity.class, cat).setup().get();
        until(() -> result.generatedBitmap != null);
        // sameAs compares pixels, so the result screen shows the same picture as the file the
        // intent carries.
        assertTrue(result.generatedBitmap.sameAs(catImage));
        assertEquals("a cat on a sofa", result.promptText.getText().toString());
        // Each action's label reads whole on its one line.
        ViewGroup actions = (ViewGroup) result.removeLayout.getParent();
        for (int i = 0; i < actions.getChildCount(); i++) {
            TextView label = (TextView) ((ViewGroup) actions.getChildAt(i)).getChildAt(1);
            assertEquals(label.getText().length(), label.getLayout().getLineEnd(0));
        }

        // A second prompt gives different pixels, so the server's output depends on the prompt.
        Bitmap dogImage = image(generate("a dog in the snow"));
        assertFalse(dogImage.sameAs(catImage));

        Bitmap shown = result.generatedBitmap;
        result.regenerateLayout.performClick();
        // The wait compares references to catch the new bitmap, and sameAs then confirms that its
        // pixels differ as well.
        until(() -> result.generatedBitmap != shown);
        assertFalse(shown.sameAs(result.generatedBitmap));

        // The gallery count taken before the save gives the index of the new picture, assuming
        // pictures() lists new items last.
        int before = pictures().size();
        result.saveLayout.performClick();
        until(() -> pictures().size() == before + 1);
        assertTrue(ImageUtil.decodeSampled(pictures().get(before), 1920).sameAs(result.generatedBitmap));
        assertEquals(result.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());

        result.removeLayout.performClick();
        until(() -> shadowOf(result).peekNextStartedActivity() != null);
        Intent remove = shadowOf(result).getNextStartedActivity();
        assertEquals(RemoveActivity.class.getName(), remove.getComponent().getClassName());
        // calling_activity tells RemoveActivity which screen opened it.
        assertEquals("AIGenerateResultActivity", remove.getStringExtra("calling_activity"));
        assertTrue(image(remove).sameAs(result.generatedBitmap));
    }

    @Test
    public void optionsChosenInTheSheetShowAsChipsWhenItClosesAndTravelWithTheRequest() throws Exception {
        AtomicReference<StandInServer.Call> request = watch("/generate_v1");
        Dialog sheet = pickAdvancedOptions(generate);
        // Back closes the sheet. idle lets the dismissal run before the chips are counted.
        sheet.onBackPressed();
        idle();
        assertFalse(sheet.isShowing());
        assertEquals(2, generate.selectedOptionsView.getChildCount());
        generate("a lighthouse");
        // The options travel as one query parameter, joined by commas with no spaces.
        assertEquals("Golden hour,Dramatic", request.get().query("options"));
    }

    @Test
    public void aProResolutionWithoutPurchaseOpensThePaywall() {
        generate.findViewById(R.id.ll_resolution).performClick();
        idle();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_resolutions);
        // Row 3 is a pro resolution. Without a purchase it opens BillingActivity, and the
        // selection stays at 512 x 512.
        rows.getChildAt(3).performClick();
        assertEquals(BillingActivity.class.getName(), shadowOf(generate).getNextStartedActivity().getComponent().getClassName());
        idle();
        assertEquals("512 x 512", generate.selectedResolution);
    }

    @Test
    public void aConnectionErrorOffersARetry() throws Exception {
        // Nothing answers on port 1 of the loopback, so the first request fails to connect. The
        // server is started again before Yes is pressed, so that the retried request gets an
        // answer.
        System.setProperty(RequestQueue.BASE_PROPERTY, "http://127.0.0.1:1");
        generate.promptInput.setText("a boat");
        generate.generateButton.performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof ConnectionErrorDialog);
        StandInServer.start();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        until(() -> shadowOf(generate).peekNextStartedActivity() != null);
        assertEquals(AIGenerateResultActivity.class.getName(), shadowOf(generate).getNextStartedActivity().getComponent().getClassName());
    }
}
