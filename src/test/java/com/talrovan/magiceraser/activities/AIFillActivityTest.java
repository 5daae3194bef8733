/*
 * Drives AIFillActivity under Robolectric against StandInServer, watching the /replace_v1 path so
 * a test can read the query the activity sent. Each test opens the activity on a generated photo
 * and waits for the canvas bitmap. The tests then either paint a mask, submit a prompt and check
 * the results and the prompt history, or call AIFillResultHandler directly to check how HTTP
 * status codes map to toasts or the retry dialog.
 */
package com.talrovan.magiceraser.activities;

import static com.talrovan.magiceraser.StartApp.drag;
import static com.talrovan.magiceraser.StartApp.until;
import static com.talrovan.magiceraser.StartApp.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.talrovan.magiceraser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.api.BillingManager;
import app.dialogs.ConnectionErrorDialog;
import app.listeners.AIFillResultHandler;
import app.models.PromptHistoryItem;
import app.util.RatingPrompt;
import app.util.RecentItemStore;
import server.StandInServer;

/** AI fill against the server stand-in, whose replace endpoint is watched for the prompt it receives. */
@RunWith(RobolectricTestRunner.class)
public class AIFillActivityTest {
    private AIFillActivity fill;
    private AtomicReference<StandInServer.Call> replaceCall;

    @Before
    public void open() throws Exception {
        // Both singletons are cleared before each test so that purchase and rating state left by
        // an earlier test cannot change what this activity shows.
        BillingManager.instance = null;
        RatingPrompt.instance = null;
        StandInServer.start();
        // The returned reference is filled with the call the server receives on this path, and the
        // test reads it after the fill has finished.
        replaceCall = watch("/replace_v1");
        Intent intent = new Intent().putExtra("data", RemoveActivityTest.photo(Color.GREEN, Color.BLACK, 10));
        fill = Robolectric.buildActivity(AIFillActivity.class, intent).setup().get();
        // The photo loads asynchronously, so the canvas bitmap is null until this wait ends.
        until(() -> fill.canvas.getImageBitmap() != null);
    }

    @Test
    public void aMaskAndAPromptGiveResultsThatKeepTheUnmaskedPixelsAndThePromptLeadsTheHistory() {
        // An older entry is stored first so the test can show that the new prompt goes ahead of it
        // and does not replace it.
        RecentItemStore.addRecentItem(fill, new PromptHistoryItem("2024-01-01 10:00:00", "an older prompt"));
        Bitmap original = fill.canvas.getImageBitmap();
        // The stroke runs from 30% to 70% of the width at half the height. The asserts below show
        // that (100, 75) falls under it and that (5, 5) and (100, 20) do not.
        drag(fill.canvas, 0.3f, 0.5f, 0.7f, 0.5f);
        // The ampersand would split an unencoded query string, so the server receiving the whole
        // text shows that the prompt was encoded.
        fill.promptInput.setText("a red & blue ball");
        fill.fillButton.performClick();
        // Results arrive on a later callback, after the server answers.
        until(() -> !fill.fillResults.isEmpty());

        assertEquals("a red & blue ball", replaceCall.get().query("prompt"));
        assertEquals(2, fill.fillResults.size());
        Bitmap result = fill.fillResults.get(0).resultBitmap;
        assertEquals(original.getPixel(5, 5), result.getPixel(5, 5));
        assertEquals(original.getPixel(100, 20), result.getPixel(100, 20));
        assertNotEquals(original.getPixel(100, 75), result.getPixel(100, 75));
        // The first result is also the bitmap placed on the canvas.
        assertEquals(result, fill.canvas.getImageBitmap());
        List<PromptHistoryItem> history = RecentItemStore.getRecentItems(fill);
        assertEquals("a red & blue ball", history.get(0).prompt);
        assertEquals("an older prompt", history.get(1).prompt);
    }

    @Test
    public void saveWithoutAPurchaseOpensThePaywall() {
        fill.findViewById(R.id.tv_save).performClick();
        assertEquals(BillingActivity.class.getName(), shadowOf(fill).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unsafePromptsAndImagesAreToldAndOtherFailuresOfferRetry() {
        // The handler is fed errors directly and no request is made, so each status code is
        // checked on its own.
        AIFillResultHandler handler = new AIFillResultHandler(fill);
        handler.onErrorResponse(new VolleyError(new NetworkResponse(400, new byte[0])));
        assertEquals(fill.getString(R.string.image_is_corrupted_or_in_unsupported_format), ShadowToast.getTextOfLatestToast());
        handler.onErrorResponse(new VolleyError(new NetworkResponse(460, new byte[0])));
        assertEquals(fill.getString(R.string.prompt_is_not_safe), ShadowToast.getTextOfLatestToast());
        handler.onErrorResponse(new VolleyError(new NetworkResponse(461, new byte[0])));
        assertEquals(fill.getString(R.string.image_is_not_safe), ShadowToast.getTextOfLatestToast());
        // So far only toasts have appeared: 400, 460 and 461 open no dialog, and only the 500
        // below brings up ConnectionErrorDialog.
        assertNull(ShadowDialog.getLatestDialog());
        handler.onErrorResponse(new VolleyError(new NetworkResponse(500, new byte[0])));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConnectionErrorDialog);
    }
}
