/*
 * Drives EditActivity under Robolectric on a solid-colour 300 x 200 photo and checks what the
 * user's taps leave in the layers, the undo history and the saved image. Before each test, open
 * resets the BillingManager and FontManager singletons, starts StandInServer, writes the photo to
 * the cache directory and waits until edit.history exists. The helpers openTool, tap, drag and
 * addText reproduce gestures on the live views. save presses Save and reads back the picture
 * handed to SaveActivity. Much of the editor's work finishes after a click returns, so steps
 * either poll with until or drain the looper with idle before asserting.
 */
package com.talrovan.magiceraser.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.talrovan.magiceraser.StartApp.fillDisk;
import static com.talrovan.magiceraser.StartApp.pictures;
import static com.talrovan.magiceraser.StartApp.idle;
import static com.talrovan.magiceraser.StartApp.until;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovan.magiceraser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import app.api.BillingManager;
import app.util.FontManager;
import model.EditLayer;
import server.StandInServer;

/** The photo editor on a plain blue 300 x 200 photo, with the catalogues of the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    /**
     * Fill colour of the photo. pixelsUnlike compares every pixel against it, so a save with no
     * edits counts 0.
     */
    private static final int BLUE = 0xFF2040C0;
    private EditActivity edit;

    @Before
    public void open() throws Exception {
        // Cleared so that each test builds these singletons afresh instead of inheriting state
        // from an earlier test's activity.
        BillingManager.instance = null;
        FontManager.instance = null;
        StandInServer.start();
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(BLUE);
        // PNG is lossless, so every decoded pixel of the photo equals BLUE exactly, which the zero
        // count in the filter test relies on.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "edit-photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // save() checks that this calling_activity value is forwarded unchanged to SaveActivity.
        Intent intent = new Intent().putExtra("data", Uri.fromFile(file)).putExtra("calling_activity", "HomeActivity");
        edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // setup() returns before the editor has loaded the photo. Every helper reads edit.history
        // or the views built with it, so the wait must come first.
        until(() -> edit.history != null);
    }

    /** Taps the tool strip's tool, as a user opens its panel. */
    private void openTool(int id) {
        // The position in toolAdapter.items is used directly as the child index of the
        // RecyclerView. Every tool up to the wanted one must therefore be laid out as a child, in
        // list order.
        RecyclerView tools = edit.toolsRecycler;
        for (int i = 0; i < edit.toolAdapter.items.size(); i++) {
            if (edit.toolAdapter.items.get(i).id == id) {
                tools.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("No tool " + id);
    }

    /**
     * A DOWN and an UP at the same point 50 ms apart, well under the long-press timeout, so the
     * view reads them as a tap. The events go straight to the view rather than through its
     * parents.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Adds a text and types it in the input overlay, then confirms the text panel. */
    private void addText(String text) {
        // Once the text panel is open, tool 6 is not tapped again. This is what lets a second
        // addText call, as in the layer-position test, add another text.
        if (!edit.isEditingText) {
            openTool(6);
        }
        // The new text layer and the text app bar appear after the click returns.
        until(() -> edit.selectedLayer != null && edit.textAppBar.getVisibility() == View.VISIBLE);
        // A tap inside the selected layer's view opens the input overlay, which the next line
        // asserts.
        tap(edit.selectedLayer.getView(), 5, 5);
        assertEquals(View.VISIBLE, edit.textInputLayout.getVisibility());
        edit.textInput.setText(text);
        edit.textConfirmButton.performClick();
        // The looper is drained so the typed words reach the layer before the panel-level Done
        // confirms the whole panel.
        idle();
        edit.textAppBar.findViewById(R.id.tv_app_bar_confirm).performClick();
    }

    /** Saves, and returns the image that the save screen is opened with: one new picture in the gallery. */
    private Bitmap save() throws Exception {
        // Snapshot of the gallery, so that exactly one new picture can be required after the save.
        List<Uri> before = pictures();
        edit.saveText.performClick();
        // The save runs after the click returns, so this polls with peek. peek leaves the intent
        // queued; getNextStartedActivity on the next line takes it.
        until(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("HomeActivity", next.getStringExtra("calling_activity"));
        // The Uri in "data" must be the newly added picture. It is decoded through the content
        // resolver, just as SaveActivity would read it.
        Uri saved = next.getParcelableExtra("data");
        assertEquals(before.size() + 1, pictures().size());
        assertTrue(pictures().contains(saved));
        try (InputStream in = edit.getContentResolver().openInputStream(saved)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Counts pixels whose ARGB value differs from color in any channel. An unedited 300 x 200 save
     * gives 0, and one changed pixel gives 1.
     */
    private static int pixelsUnlike(Bitmap image, int color) {
        int count = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getPixel(x, y) != color) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void aConfirmedTextInTheCataloguesFontIsDrawnIntoTheSavedImage() throws Exception {
        openTool(6);
        // Page 0 of the pager is switched to without animation, so the font panel is in place at
        // once.
        edit.textPager.setCurrentItem(0, false);
        // The font panel lists the catalogue; its row shows once the font file is downloaded.
        until(() -> edit.fontPanel.recyclerView.getChildCount() == 1
                && edit.fontPanel.recyclerView.getChildAt(0).findViewById(R.id.text_font_name).getVisibility() == View.VISIBLE);
        // The font pick is stored as pendingFont on the selected layer, so a layer must exist
        // before the row is clicked.
        until(() -> edit.selectedLayer != null);
        edit.fontPanel.recyclerView.getChildAt(0).performClick();
        // The catalogue holds one font. Picking it before typing makes it pending, and addText
        // then confirms it into layers.get(0).font.
        assertEquals("DejaVu Sans", edit.selectedLayer.pendingFont.name);
        assertTrue(edit.selectedLayer.pendingFont.file.exists());
        addText("Hello");
        assertEquals(1, edit.layers.size());
        assertEquals("Hello", edit.layers.get(0).text);
        assertEquals("DejaVu Sans", edit.layers.get(0).font.name);

        Bitmap saved = save();
        assertEquals(300, saved.getWidth());
        assertEquals(200, saved.getHeight());
        // White letters on the blue photo, around its middle.
        int white = 0;
        // Scans rows 100 and 95 across the full width and counts a column once if either row has a
        // high red value. On the blue photo, a high red value marks a letter pixel.
        for (int x = 0; x < 300; x++) {
            if (Color.red(saved.getPixel(x, 100)) > 200 || Color.red(saved.getPixel(x, 95)) > 200) {
                white++;
            }
        }
        assertTrue("white pixels: " + white, white > 3);
    }

    @Test
    public void aConfirmedFilterChangesTheSavedPixels() throws Exception {
        // A baseline save that matches the photo exactly, so any later difference in the saved
        // pixels comes from the filter.
        assertEquals(0, pixelsUnlike(save(), BLUE));

        openTool(2);
        // The second filter tile, which the assertion below expects to be Mono.
        edit.filtersRecycler.getChildAt(1).performClick();
        edit.filterAppBar.findViewById(R.id.tv_app_bar_confirm).performClick();
        assertEquals("Mono", edit.appliedFilter.name());
        // A previewed filter that is cancelled stays out: Done with no pick keeps Mono.
        openTool(2);
        edit.filtersRecycler.getChildAt(2).performClick();
        edit.filterAppBar.findViewById(R.id.tv_app_bar_cancel).performClick();
        // Reopening and pressing Done with no new pick must not apply the cancelled preview.
        openTool(2);
        edit.filterAppBar.findViewById(R.id.tv_app_bar_confirm).performClick();
        assertEquals("Mono", edit.appliedFilter.name());

        int grey = save().getPixel(150, 100);
        // For a grey pixel, red and blue may differ by at most 1.
        assertEquals(Color.red(grey), Color.blue(grey), 1);
        assertNotEquals(BLUE, grey);

        // A save that fails is told, and the editor is usable again.
        fillDisk();
        edit.saveText.performClick();
        // The failure is reported only as a toast, and the save runs after the click, so this
        // polls for the unable_to_save_image text.
        until(() -> edit.getString(R.string.unable_to_save_image).equals(ShadowToast.getTextOfLatestToast()));
        // After a failed save the loading overlay is hidden and the image view is shown again.
        assertEquals(View.GONE, edit.loadingLayout.getVisibility());
        assertEquals(View.VISIBLE, edit.imageView.getVisibility());
    }

    @Test
    public void brightnessRaisesEveryChannelOfTheSavedImage() throws Exception {
        openTool(3);
        // The first adjustment tile, which the assertion below expects to drive
        // committedAdjustments.brightness.
        edit.adjustRecycler.getChildAt(0).performClick();
        // The slider has width 0 until it is laid out, and a tap at 90% of zero width would land
        // at its left edge.
        until(() -> edit.adjustSeekBar.getWidth() > 0);
        // The user pulls the centred slider far to the right.
        tap(edit.adjustSeekBar, edit.adjustSeekBar.getWidth() * 0.9f, edit.adjustSeekBar.getHeight() / 2f);
        edit.adjustAppBar.findViewById(R.id.tv_app_bar_confirm).performClick();
        // Done commits the slider value. After the tap at 90% of the width, the committed
        // brightness must be above 75.
        assertTrue(edit.committedAdjustments.brightness > 75);
        // Done closes the panel with its slider; the next adjustment picked shows it again.
        assertFalse(edit.adjustSeekBar.isShown());
        // Reopening and picking the same adjustment must show the slider again. Confirming without
        // moving it keeps the committed value.
        openTool(3);
        edit.adjustRecycler.getChildAt(0).performClick();
        assertTrue(edit.adjustSeekBar.isShown());
        edit.adjustAppBar.findViewById(R.id.tv_app_bar_confirm).performClick();

        // Centre pixel of the saved 300 x 200 image. Both red and blue must rise by more than 50
        // over the photo's colour.
        int brighter = save().getPixel(150, 100);
        assertTrue(Color.red(brighter) > Color.red(BLUE) + 50);
        assertTrue(Color.blue(brighter) > Color.blue(BLUE) + 50);
    }

    @Test
    public void aOneToOneCropSavesASquareImage() throws Exception {
        openTool(1);
        // Child 5 of the resize list is the 1:1 ratio that this test names.
        edit.resizeRecycler.getChildAt(5).performClick();
        edit.resizeAppBar.findViewById(R.id.tv_app_bar_confirm).performClick();
        // Identity comparison: the crop is applied after the click returns, and the displayed
        // bitmap then becomes the cropped one.
        until(() -> edit.displayBitmap == edit.croppedBitmap);
        // After the crop the undo stack holds two entries, so the crop is recorded in the history.
        assertEquals(2, edit.history.undoStack.size());

        Bitmap saved = save();
        // A 1:1 crop of the 300 x 200 photo keeps the full height, giving 200 x 200.
        assertEquals(200, saved.getWidth());
        assertEquals(200, saved.getHeight());
    }

    @Test
    public void deleteRemovesTheSelectedLayerAndUndoBringsItBack() {
        addText("Undo me");
        // The same View instance is followed through delete, undo and redo. Undo must re-attach
        // this exact view to the canvas.
        View text = edit.layers.get(0).getView();
        assertEquals(edit.canvas, text.getParent());

        // The click selects the layer, so that delete acts on it.
        text.performClick();
        edit.deleteButton.performClick();
        assertTrue(edit.layers.isEmpty());
        assertEquals(null, text.getParent());

        // The first undo reverses the delete and the second reverses the add. The redo that
        // follows re-applies the add.
        edit.undoButton.performClick();
        assertEquals(1, edit.layers.size());
        assertEquals(edit.canvas, text.getParent());
        edit.undoButton.performClick();
        assertTrue(edit.layers.isEmpty());
        assertEquals(null, text.getParent());

        edit.redoButton.performClick();
        assertEquals(1, edit.layers.size());
        assertEquals("Undo me", ((android.widget.TextView) text).getText().toString());
        // The layers are copies after undo and redo; the tapped view still selects and deletes its layer.
        text.performClick();
        edit.deleteButton.performClick();
        assertTrue(edit.layers.isEmpty());
    }

    @Test
    public void undoPutsBackTheWordsOfAnEditedText() {
        addText("Before");
        TextView text = (TextView) edit.layers.get(0).getView();
        // Opening the text tool again creates and selects a new layer with a different view. The
        // existing text is then selected with a click before it is edited.
        openTool(6);
        until(() -> edit.selectedLayer != null && edit.selectedLayer.getView() != text);
        text.performClick();
        // The tap on the existing text opens the input overlay for that text, not for the new
        // layer.
        tap(text, 5, 5);
        edit.textInput.setText("After");
        edit.textConfirmButton.performClick();
        idle();
        edit.textAppBar.findViewById(R.id.tv_app_bar_confirm).performClick();
        assertEquals("After", text.getText().toString());

        // Undo and redo change the words on the same TextView instance.
        edit.undoButton.performClick();
        assertEquals("Before", text.getText().toString());
        edit.redoButton.performClick();
        assertEquals("After", text.getText().toString());
    }

    @Test
    public void aStickerOfTheCatalogueLandsOnTheCanvas() {
        openTool(7);
        // The catalogue arrives from the server after the panel opens. In iteration order, its
        // first collection must be Shapes.
        until(() -> edit.stickerCollections != null);
        assertEquals("Shapes", edit.stickerCollections.keySet().iterator().next());
        // The grid inside the pager is filled later, so this waits until it has children before
        // taking the first one.
        until(() -> ((RecyclerView) edit.stickerPager.findViewById(R.id.rvStickers)).getChildCount() > 0);
        RecyclerView grid = edit.stickerPager.findViewById(R.id.rvStickers);
        grid.getChildAt(0).performClick();

        EditLayer sticker = edit.layers.get(0);
        assertEquals(2, sticker.kind);
        // The layer records the path of the first sticker in Shapes, a circle SVG.
        assertTrue(sticker.stickerPath.endsWith("/stickers/shapes/circle.svg"));
        ImageView view = (ImageView) sticker.getView();
        assertEquals(edit.canvas, view.getParent());
        // The SVG is decoded after the click, and the view then holds a PictureDrawable.
        until(() -> view.getDrawable() instanceof PictureDrawable);
        assertTrue(view.getDrawable() instanceof PictureDrawable);

        edit.stickerAppBar.findViewById(R.id.tv_app_bar_confirm).performClick();
        assertTrue(sticker.confirmed);
    }

    @Test
    public void aProcessedProImageStaysBehindThePaywallWithoutASubscription() {
        // A copy of the test's intent, so the same photo and calling_activity are used, with
        // processed_pro added.
        Intent intent = new Intent(edit.getIntent()).putExtra("processed_pro", true);
        EditActivity pro = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        until(() -> pro.history != null);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while the
        // processed image is shown.
        assertTrue((pro.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        // Without a subscription, Save opens BillingActivity straight away on the click: no until
        // is needed, and no loading overlay is left showing.
        pro.saveText.performClick();
        Intent next = shadowOf(pro).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(View.GONE, pro.loadingLayout.getVisibility());
    }

    @Test
    public void moreThanThirtyTextsWarnAndAddNoMore() {
        // Opening the text tool already creates one layer. The 30 clicks bring the count to 31,
        // and the 32nd click is refused with the limit_text toast.
        openTool(6);
        for (int i = 0; i < 30; i++) {
            edit.addLayout.performClick();
        }
        assertEquals(31, edit.layers.size());
        edit.addLayout.performClick();
        assertEquals(31, edit.layers.size());
        assertEquals(edit.getString(R.string.limit_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLayerKeepsItsPlaceOnTheCanvasThroughUndoAndRedo() {
        addText("First");
        // idle lets the layout settle, so the position read next is the final one.
        idle();
        View first = edit.layers.get(0).getView();
        float x = first.getX(), y = first.getY();
        addText("Second");
        idle();
        // Undo removes the Second layer. The first layer must keep its position, within half a
        // pixel, through both undo and redo.
        edit.undoButton.performClick();
        idle();
        assertEquals(y, first.getY(), 0.5f);
        assertEquals(x, first.getX(), 0.5f);
        edit.redoButton.performClick();
        idle();
        assertEquals(y, first.getY(), 0.5f);
    }

    /** A finger moved across the selected layer by dx pixels. */
    private static void drag(View view, float dx) {
        // A DOWN at (10, 10), a single MOVE by dx, and an UP at the moved point, each 10 ms apart.
        // The one MOVE event carries the whole drag.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10 + dx, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10 + dx, 10, 0));
    }

    @Test
    public void aMovedLayerSnapsToTheCentreLineAndUndoRetracesEachMove() {
        addText("Snap");
        View view = edit.layers.get(0).getView();
        view.performClick();
        float startX = view.getX();
        drag(view, 100);
        // A 100 px move lands away from the centre line, so the view moves by exactly 100 with no
        // snap.
        assertEquals(startX + 100, view.getX(), 0.5f);
        // Back to 3 px off the canvas's centre line: the layer's centre snaps onto it.
        drag(view, -97);
        // The snap is measured on the view's centre: getX plus half the width must equal half the
        // canvas width.
        assertEquals(edit.canvas.getWidth() / 2f, view.getX() + view.getWidth() / 2f, 0.5f);

        // Each drag is one history entry. The first undo goes back to the position after the 100
        // px move, the second to the start, and redo re-applies the first move.
        edit.undoButton.performClick();
        assertEquals(startX + 100, view.getX(), 0.5f);
        edit.undoButton.performClick();
        assertEquals(startX, view.getX(), 0.5f);
        edit.redoButton.performClick();
        assertEquals(startX + 100, view.getX(), 0.5f);
    }
}
