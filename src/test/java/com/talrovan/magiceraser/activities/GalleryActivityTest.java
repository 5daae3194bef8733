package com.talrovan.magiceraser.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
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

import java.io.IOException;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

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
        insert("DCIM", 1200, 900);
        small = insert("DCIM", 1000, 800);
        large = insert("Pictures", 2400, 1600);
    }

    /** An image in the album: MediaStore names the bucket after the folder. */
    private static Uri insert(String album, int width, int height) throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, album + width + ".jpg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, album + "/");
        values.put(MediaStore.Images.Media.BUCKET_ID, album.hashCode());
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return uri;
    }

    /** Runs the main looper while the gallery's background threads work, for up to 10 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static GalleryActivity open(int tool) throws InterruptedException {
        LocalState.getInstance().version = tool;
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        await(() -> !gallery.imageItems.isEmpty());
        return gallery;
    }

    /** A tap on the grid cell showing the image, the two leading cells being camera and picker. */
    private static void tapImage(GalleryActivity gallery, Uri image) {
        int position = 2;
        while (!((model.GalleryItem) gallery.imageItems.get(position - 2)).uri.equals(image)) {
            position++;
        }
        View cell = gallery.recyclerView.getChildAt(position);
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
        assertEquals(5, gallery.imageAdapter.getItemCount());
        assertEquals(3, gallery.albumNames.size());

        int camera = 1;
        while (!"DCIM".equals(((AlbumItem) gallery.albumNames.get(camera)).name)) {
            camera++;
        }
        gallery.albumTitleView.performClick();
        assertEquals(View.VISIBLE, gallery.albumListView.getVisibility());
        gallery.albumListView.performItemClick(null, camera, gallery.albumAdapter.getItemId(camera));
        assertEquals(2, gallery.imageItems.size());
        assertEquals("DCIM", gallery.albumTitleView.getText().toString());
        assertEquals("DCIM".hashCode(), RatingPrompt.getInstance().prefs.getLong("opened_bucket_id", 0));

        shadowOf(Looper.getMainLooper()).idle();
        tapImage(gallery, small);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(small, shadowOf(gallery).getResultIntent().getParcelableExtra("data"));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void removeWithoutAPurchaseAsksFirstForAnImageOver1920Px() throws InterruptedException {
        GalleryActivity gallery = open(2);
        tapImage(gallery, large);
        await(() -> ShadowDialog.getLatestDialog() instanceof ImageQualityDialog);
        assertFalse(gallery.isFinishing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_yes).performClick();
        assertEquals(large, shadowOf(gallery).getResultIntent().getParcelableExtra("data"));
        assertTrue(gallery.isFinishing());

        GalleryActivity again = open(2);
        tapImage(again, small);
        await(again::isFinishing);
        assertEquals(small, shadowOf(again).getResultIntent().getParcelableExtra("data"));
    }
}
