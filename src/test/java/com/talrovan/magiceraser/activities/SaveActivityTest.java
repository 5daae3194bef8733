/*
 * Opens SaveActivity the way RemoveActivity does: a blue 200 by 150 photo with a white 40-pixel
 * square, and calling_activity set to RemoveActivity. The tests check the up button, the shown
 * image, the remove-objects shortcut, sharing, and the new-image path through the gallery. Every
 * test reads what the screen started through next(), which consumes each intent it returns from
 * Robolectric's queue.
 */
package com.talrovan.magiceraser.activities;

import static com.talrovan.magiceraser.StartApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toolbar;

import com.talrovan.magiceraser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.api.BillingManager;
import app.util.LocalState;
import app.util.RatingPrompt;

/** The save screen as Remove opens it, with a saved image. */
@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {
    private SaveActivity save;
    private Uri image;

    @Before
    public void open() throws Exception {
        // Cleared so each test builds these singletons afresh; the new-image test reads a
        // LocalState version written during this test alone.
        BillingManager.instance = null;
        RatingPrompt.instance = null;
        LocalState.instance = null;
        // Side 40 fills rows 55 to 94 and columns 80 to 119 and writes photo40.jpg.
        image = RemoveActivityTest.photo(Color.BLUE, Color.WHITE, 40);
        Intent intent = new Intent().putExtra("data", image).putExtra("calling_activity", "RemoveActivity");
        save = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
    }

    private Intent next() {
        return shadowOf(save).getNextStartedActivity();
    }

    @Test
    public void theUpButtonShowsAndGoesHome() {
        Toolbar toolbar = save.findViewById(R.id.tt_action_bar);
        ImageButton up = null;
        // The toolbar's navigation button is one of its ImageButton children. The last one found
        // is kept; with none, up stays null and the next line fails.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                up = (ImageButton) toolbar.getChildAt(i);
            }
        }
        assertTrue(up.getDrawable() != null && up.isShown());
        up.performClick();
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void itShowsTheImageAndItsRemoveButtonOpensRemoveThroughHome() {
        ImageView shown = save.findViewById(R.id.iv_image);
        until(() -> shown.getDrawable() != null);
        // 200 is the width photo() gives the bitmap.
        assertEquals(200, shown.getDrawable().getIntrinsicWidth());

        save.findViewById(R.id.ll_remove_objects).performClick();
        // The last started first: Remove, above Home.
        Intent remove = next();
        assertEquals(RemoveActivity.class.getName(), remove.getComponent().getClassName());
        assertEquals(image, remove.getParcelableExtra("data"));
        Intent home = next();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP brings an existing Home forward and finishes the activities above it in the
        // task.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aMissingAppIsToldAndThePlainShareSendsTheImageToTheChooser() {
        save.findViewById(R.id.tv_instagram).performClick();
        // Robolectric's package manager has no other apps installed, so the tv_instagram button
        // finds its target missing and shows the toast.
        assertEquals(save.getString(R.string.instagram_not_installed), ShadowToast.getTextOfLatestToast());

        save.findViewById(R.id.tv_more).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the SEND intent in EXTRA_INTENT, and its stream is the very Uri the
        // screen was opened with.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aNewImageAfterRemoveOpensTheGalleryAndThePickedImageOpensRemove() {
        // Granted before the tap, which then starts GalleryActivity for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        save.findViewById(R.id.tv_new_image).performClick();
        // The tap writes version 2 to the LocalState created fresh in open().
        assertEquals(2, LocalState.getInstance().version);
        ShadowActivity.IntentForResult gallery = shadowOf(save).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());

        // The gallery launch also sits in the plain started queue; clearing it lets next() return
        // what the result starts.
        shadowOf(save).clearNextStartedActivities();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(save).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        Intent remove = next();
        assertEquals(RemoveActivity.class.getName(), remove.getComponent().getClassName());
        assertEquals(picked, remove.getParcelableExtra("data"));
    }
}
