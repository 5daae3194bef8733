/*
 * Drives HomeActivity's tools grid under Robolectric. openHome clears three static singletons,
 * grants image-read permission, builds Home and idles the looper. position and tap find a tile by
 * tool type and optional icon, then click it. pick answers the gallery request a tile starts and
 * returns the activity Home opens with the picked Uri. Tests tap in sequence, so each tap sees the
 * grid as the earlier ones left it, expanded or not.
 */
package com.talrovan.magiceraser.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.api.BillingManager;
import app.models.BasicTool;
import app.util.LocalState;
import app.util.RatingPrompt;

/** Home's tools grid, the gallery round trip to a tool's screen and the AI fill gate. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity home;

    @Before
    public void openHome() {
        // The instances are static, so they are cleared for each test to be built again against
        // that test's application.
        BillingManager.instance = null;
        RatingPrompt.instance = null;
        LocalState.instance = null;
        // Granted before Home starts, so that tile taps in these tests reach GalleryActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the index of the first adapter item with this type; an iconRes of 0 accepts any
     * icon. Because it throws an AssertionError, a plain call also checks that the tile is shown.
     */
    private int position(int type, int iconRes) {
        GridView grid = home.toolsGrid;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            BasicTool tool = (BasicTool) grid.getAdapter().getItem(i);
            if (tool.type == type && (iconRes == 0 || tool.iconRes == iconRes)) {
                return i;
            }
        }
        throw new AssertionError("no tile " + type);
    }

    private void tap(int type, int iconRes) {
        int position = position(type, iconRes);
        // No view is passed and the id is the position, so the grid's item click listener gets
        // only the index.
        home.toolsGrid.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the gallery request with the picked image and returns what Home starts then. */
    private Intent pick(Uri image) {
        // Takes the gallery launch off the plain started queue as well, so the last line returns
        // only what Home starts after the result.
        assertEquals(GalleryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", image));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void aTileOpensTheGalleryAndThePickedImageOpensThatTool() {
        Uri image = Uri.parse("content://media/external/images/media/7");
        tap(4, 0);
        Intent tool = pick(image);
        assertEquals(EnhanceActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals(image, tool.getParcelableExtra("data"));
    }

    @Test
    public void theStickerTileOpensTheEditorOnItsStickerTool() {
        tap(1, 0);
        // position() would throw if the sticker tile were not in the adapter after the expanding
        // tap.
        tap(8, com.talrovan.magiceraser.R.drawable.ic_home_sticker);
        Intent editor = pick(Uri.parse("content://media/external/images/media/3"));
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("sticker", editor.getStringExtra("edit_tool"));
    }

    @Test
    public void theMoreTileShowsTheExtraToolsAndLessHidesThem() {
        int shortCount = home.toolsGrid.getAdapter().getCount();
        tap(1, 0);
        assertTrue(home.toolsExpanded);
        assertTrue(home.toolsGrid.getAdapter().getCount() > shortCount);
        // Throws unless a type 10 tile is among the expanded items.
        position(10, 0);
        tap(1, 0);
        assertEquals(shortCount, home.toolsGrid.getAdapter().getCount());
    }

    @Test
    public void theAiFillTileWithoutAPurchaseOpensThePaywall() {
        tap(9, 0);
        Intent paywall = shadowOf(home).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), paywall.getComponent().getClassName());
    }
}
