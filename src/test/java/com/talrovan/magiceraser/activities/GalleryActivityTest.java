/*
 * Inserts three images into MediaStore, two in the DCIM album and one in Pictures, and opens
 * GalleryActivity after setting LocalState.version per test. The tests check the image and album
 * counts, narrowing the grid to one album, a tap returning the image as the activity result, the
 * ImageQualityDialog shown before a large image is returned when nothing is purchased, and the
 * toast for an unreadable file. Before each test the BillingManager, RatingPrompt and LocalState
 * singletons are cleared, so neither the version nor stored prefs leak between tests.
 */
package com.talrovan.magiceraser.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.talrovan.magiceraser.StartApp.insertImage;
import static com.talrovan.magiceraser.StartApp.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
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

import java.io.IOException;
import java.io.OutputStream;

import app.api.BillingManager;
import app.dialogs.ImageQualityDialog;
import app.models.AlbumItem;
import app.util.LocalState;
import app.util.RatingPrompt;

/** The gallery over images in MediaStore: albums, the grid, a pick and the HD gate of Remove. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    private Uri small;
    private Uri large;

    @Before
    public void insertImages() throws IOException {
        BillingManager.instance = null;
        RatingPrompt.instance = null;
        LocalState.instance = null;
        // Not kept, but it counts toward the DCIM album's two images.
        insertImage("DCIM", 0xFF4A90D9, 1200, 900);
        small = insertImage("DCIM", 0xFFE07A3F, 1000, 800);
        // 2400 px wide, above the 1920 px limit in the test name. The 1200 and 1000 px images are
        // below it.
        large = insertImage("Pictures", 0xFF2E7D32, 2400, 1600);
    }

    private static GalleryActivity open(int tool) throws InterruptedException {
        // Set before the activity is built, so the gallery sees this value from the start.
        LocalState.getInstance().version = tool;
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // The images load after setup() returns.
        until(() -> !gallery.imageItems.isEmpty());
        return gallery;
    }

    /** A tap on the grid cell showing the image, the two leading cells being camera and picker. */
    private static void tapImage(GalleryActivity gallery, Uri image) {
        // The grid position is the index in imageItems plus 2 for the leading camera and picker
        // cells. For example, imageItems index 1 is grid child 3.
        int position = 2;
        while (!((model.GalleryItem) gallery.imageItems.get(position - 2)).uri.equals(image)) {
            position++;
        }
        View cell = gallery.recyclerView.getChildAt(position);
        // The centre of the cell in the RecyclerView's coordinates, since getX and getY are
        // relative to the parent. The events go through the RecyclerView so its touch handling
        // sees the tap.
        float x = cell.getX() + cell.getWidth() / 2f;
        float y = cell.getY() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        gallery.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        gallery.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theGridListsTheImagesAnAlbumNarrowsItAndAPickReturnsTheImage() throws InterruptedException {
        GalleryActivity gallery = open(4);
        assertEquals(3, gallery.imageItems.size());
        // Three images plus the two leading cells make 5 items.
        assertEquals(5, gallery.imageAdapter.getItemCount());
        assertEquals(3, gallery.albumNames.size());

        // The search for DCIM starts at album index 1, so entry 0 is never compared.
        int camera = 1;
        while (!"DCIM".equals(((AlbumItem) gallery.albumNames.get(camera)).name)) {
            camera++;
        }
        gallery.albumTitleView.performClick();
        assertEquals(View.VISIBLE, gallery.albumListView.getVisibility());
        gallery.albumListView.performItemClick(null, camera, gallery.albumAdapter.getItemId(camera));
        assertEquals(2, gallery.imageItems.size());
        assertEquals("DCIM", gallery.albumTitleView.getText().toString());
        // The picked album's id, here equal to "DCIM".hashCode(), is stored in RatingPrompt's
        // prefs.
        assertEquals("DCIM".hashCode(), RatingPrompt.getInstance().prefs.getLong("opened_bucket_id", 0));

        // The main looper is drained so the grid lays out the narrowed list before tapImage reads
        // cell positions.
        shadowOf(Looper.getMainLooper()).idle();
        tapImage(gallery, small);
        // A pick returns RESULT_OK with the image's Uri in "data" and finishes the gallery.
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(small, shadowOf(gallery).getResultIntent().getParcelableExtra("data"));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void removeWithoutAPurchaseAsksFirstForAnImageOver1920Px() throws InterruptedException {
        GalleryActivity gallery = open(2);
        // Under version 2 with no purchase, the wide image brings up ImageQualityDialog, and the
        // gallery stays open until it is answered.
        tapImage(gallery, large);
        until(() -> ShadowDialog.getLatestDialog() instanceof ImageQualityDialog);
        assertFalse(gallery.isFinishing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Yes returns the large image all the same.
        dialog.findViewById(R.id.tv_yes).performClick();
        assertEquals(large, shadowOf(gallery).getResultIntent().getParcelableExtra("data"));
        assertTrue(gallery.isFinishing());

        GalleryActivity again = open(2);
        // The 1000 px image is returned without a dialog.
        tapImage(again, small);
        until(again::isFinishing);
        assertEquals(small, shadowOf(again).getResultIntent().getParcelableExtra("data"));
    }

    @Test
    public void anUnreadableFilePickedForRemoveShowsTheToastAndTheGalleryStays() throws Exception {
        Uri broken = insertImage("DCIM", 0xFF000000, 10, 10);
        // "wt" truncates the file, so it holds only the text and cannot be decoded as an image.
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(broken, "wt")) {
            out.write("not an image".getBytes());
        }
        GalleryActivity gallery = open(2);
        tapImage(gallery, broken);
        // The image is read after the tap, so this polls until a toast appears.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(gallery.getString(R.string.image_is_corrupted_or_in_unsupported_format), ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());
    }
}
