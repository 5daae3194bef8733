/*
 * Drives ExpandActivity on a 60 x 100 portrait inserted into MediaStore, picks the 1:1 ratio and
 * presses Next. The intent for ExpandResultsActivity that Next produces carries the canvas size
 * and a saved mask. The results screen is then built from that intent, to check how results
 * combine with the original, the paywall behind the "more" tile, and saving. Failures are covered
 * too: a mask file too short for the canvas, and a full disk on both screens. Singletons are reset
 * before each test so purchases and prefs don't carry over.
 */
package com.talrovan.magiceraser.activities;

import static com.talrovan.magiceraser.StartApp.fillDisk;
import static com.talrovan.magiceraser.StartApp.idle;
import static com.talrovan.magiceraser.StartApp.insertImage;
import static com.talrovan.magiceraser.StartApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import app.api.BillingManager;
import app.dialogs.ExpandWarningDialog;
import app.models.ResultItem;
import app.util.RatingPrompt;
import server.StandInServer;

/** Expand and its results against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExpandActivityTest {
    private ExpandActivity expand;

    @Before
    public void openExpand() throws Exception {
        BillingManager.instance = null;
        RatingPrompt.instance = null;
        StandInServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpandActivity.class)
                .putExtra("data", insertImage("Camera", 0xFF3366CC, 60, 100));
        expand = Robolectric.buildActivity(ExpandActivity.class, intent).setup().get();
        // resetView gets its listener once the image has loaded. idle then drains the rest of the
        // queued work before any test taps the views.
        until(() -> expand.resetView.hasOnClickListeners());
        idle();
    }

    /** Picks 1:1, then Next: the results screen's intent, with the canvas and its mask saved. */
    private Intent squareAndNext() {
        // Child 5 of the ratio list is 1:1. Next saves the canvas and mask after the click, hence
        // the poll.
        expand.resizeList.getChildAt(5).performClick();
        expand.nextView.performClick();
        until(() -> shadowOf(expand).peekNextStartedActivity() != null);
        return shadowOf(expand).getNextStartedActivity();
    }

    @Test
    public void aPortraitOnOneToOneGivesASquareCanvasWhoseMaskIsTheEmptySides() throws Exception {
        Intent results = squareAndNext();
        assertEquals(ExpandResultsActivity.class.getName(), results.getComponent().getClassName());
        // The 60 x 100 portrait on 1:1 keeps its longer side, giving a 100 x 100 canvas.
        assertEquals(100, results.getIntExtra("canvas_width", 0));
        assertEquals(100, results.getIntExtra("canvas_height", 0));
        byte[] mask;
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream((Uri) results.getParcelableExtra("mask_image"))) {
            mask = in.readAllBytes();
        }
        // The mask is raw, one byte per canvas pixel with no header: 100 * 100 = 10000 bytes.
        assertEquals(100 * 100, mask.length);
        // Row 50 starts at byte 50 * 100. The 60 px image, centred, leaves 20 px on each side.
        // Bytes at x 0 to 19 and 80 to 99 are 255, marking area to fill, and x 20 to 79 are 0.
        // Both edges of each band are sampled.
        for (int x : new int[]{0, 19, 80, 99}) {
            assertEquals("fill at x " + x, (byte) 255, mask[50 * 100 + x]);
        }
        for (int x : new int[]{20, 50, 79}) {
            assertEquals("keep at x " + x, 0, mask[50 * 100 + x]);
        }
    }

    @Test
    public void nextBeforeExpandingOnlyWarns() {
        expand.nextView.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExpandWarningDialog);
        assertEquals(null, shadowOf(expand).getNextStartedActivity());
    }

    @Test
    public void resultsKeepTheOriginalWhereTheMaskIsClearAndMoreIsForSubscribers() throws Exception {
        ExpandResultsActivity results = Robolectric.buildActivity(ExpandResultsActivity.class, squareAndNext()).setup().get();
        // Three items: two results and the "more" tile at index 2.
        until(() -> results.resultsAdapter.items.size() == 3);
        Bitmap canvas = results.canvasBitmap;
        for (int i = 0; i < 2; i++) {
            Bitmap combined = ((ResultItem) results.resultsAdapter.items.get(i)).combined;
            // (50, 50) lies inside the original image, where the result must equal the canvas
            // pixel. (2, 50) lies in a filled side band and must be fully opaque.
            assertEquals(canvas.getPixel(50, 50), combined.getPixel(50, 50));
            assertTrue(Color.alpha(combined.getPixel(2, 50)) == 255);
        }

        // The "more" tile: nobody has paid, so the paywall opens and the selection goes to the first tile.
        results.resultsList.getChildAt(2).performClick();
        assertEquals(BillingActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, results.resultsAdapter.selectedPosition);
        // The paywall leaves the item list unchanged.
        assertEquals(3, results.resultsAdapter.items.size());

        results.saveView.performClick();
        until(() -> shadowOf(results).peekNextStartedActivity() != null);
        Intent save = shadowOf(results).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        assertEquals("ExpandResultsActivity", save.getStringExtra("calling_activity"));
        // After a save, the results screen stays open underneath SaveActivity.
        assertFalse(results.isFinishing());

        // A save that fails is told, its loading goes, and the results stay.
        fillDisk();
        results.saveView.performClick();
        until(() -> results.getString(R.string.unable_to_save_image).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, results.loadingLayout.getVisibility());
        assertNull(shadowOf(results).getNextStartedActivity());
    }

    @Test
    public void aMaskShorterThanTheCanvasClosesTheResultsAndAFullDiskKeepsExpandOpen() throws Exception {
        File shortMask = new File(RuntimeEnvironment.getApplication().getFilesDir(), "short_mask");
        // 10 bytes where 10000 are needed for the 100 x 100 canvas.
        Files.write(shortMask.toPath(), new byte[10]);
        Intent intent = squareAndNext().putExtra("mask_image", Uri.fromFile(shortMask));
        ExpandResultsActivity results = Robolectric.buildActivity(ExpandResultsActivity.class, intent).setup().get();
        // The results screen finishes itself and shows the corrupted-image toast.
        until(results::isFinishing);
        assertEquals(results.getString(R.string.image_is_corrupted_or_in_unsupported_format), ShadowToast.getTextOfLatestToast());

        // Back on ExpandActivity, whose 1:1 pick is still set. With a full disk, Next shows
        // something_went_wrong and starts nothing.
        fillDisk();
        expand.nextView.performClick();
        until(() -> expand.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(expand).getNextStartedActivity());
    }
}
