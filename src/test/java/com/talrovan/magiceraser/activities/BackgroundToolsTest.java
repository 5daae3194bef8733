/*
 * Tests BGCutoutActivity and BGEditActivity under Robolectric against StandInServer, on a white
 * square over a blue background. Setup waits until the cutout history holds more than its first
 * entry, which shows that the server's mask has been applied. maskAlpha reads the mask, where 255
 * means kept and 0 means removed. One test restores background with a stroke, undoes it, and
 * checks that Next on a full disk fails. The other opens the editor, changes the colour and the
 * ratio, and undoes both.
 */
package com.talrovan.magiceraser.activities;

import static com.talrovan.magiceraser.StartApp.drag;
import static com.talrovan.magiceraser.StartApp.fillDisk;
import static com.talrovan.magiceraser.StartApp.idle;
import static com.talrovan.magiceraser.StartApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.talrovan.magiceraser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api.BillingManager;
import app.models.EditState;
import app.util.RatingPrompt;
import server.StandInServer;

/** Background cutout and background edit against the server stand-in, on a white square over blue. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundToolsTest {
    private BGCutoutActivity cutout;

    @Before
    public void open() throws Exception {
        BillingManager.instance = null;
        RatingPrompt.instance = null;
        StandInServer.start();
        Intent intent = new Intent().putExtra("data", RemoveActivityTest.photo(Color.BLUE, Color.WHITE, 60));
        cutout = Robolectric.buildActivity(BGCutoutActivity.class, intent).setup().get();
        // Before the server's mask arrives the history is null or holds only the starting entry.
        until(() -> cutout.history != null && cutout.history.undoStack.size() > 1);
    }

    private int maskAlpha(int x, int y) {
        return Color.alpha(cutout.cutoutCanvas.getMaskBitmap().getPixel(x, y));
    }

    @Test
    public void theCutoutKeepsTheForegroundAndARestoreStrokeBringsPixelsBack() throws Exception {
        // Inside the square the mask keeps the pixel, and above the square the background is cut.
        assertEquals(255, maskAlpha(100, 75));
        assertEquals(0, maskAlpha(100, 20));
        cutout.findViewById(R.id.ll_restore).performClick();
        // Down the middle of the canvas, through the background above and below the square.
        drag(cutout.cutoutCanvas, 0.5f, 0.05f, 0.5f, 0.95f);
        assertEquals(255, maskAlpha(100, 20));
        // The restore stroke adds a third undo entry, and undo takes the mask back to its state
        // before the stroke.
        assertEquals(3, cutout.history.undoStack.size());
        cutout.findViewById(R.id.ib_undo).performClick();
        assertEquals(0, maskAlpha(100, 20));

        // On a full disk Next is told, and the cutout stays.
        fillDisk();
        cutout.findViewById(R.id.tv_next).performClick();
        until(() -> cutout.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        // Null means the failed Next started no activity.
        assertNull(shadowOf(cutout).getNextStartedActivity());
    }

    @Test
    public void nextOpensTheEditorWhereAColourAndARatioChangeTheCanvasAndUndoReturns() {
        cutout.findViewById(R.id.tv_next).performClick();
        until(() -> shadowOf(cutout).peekNextStartedActivity() != null);
        BGEditActivity edit = Robolectric.buildActivity(BGEditActivity.class, shadowOf(cutout).getNextStartedActivity()).setup().get();
        // The editor loads its canvas asynchronously, and the first history entry shows it is
        // ready.
        until(() -> !edit.canvas.history.undoStack.isEmpty());

        edit.findViewById(R.id.tv_color).performClick();
        idle();
        edit.colorList.getChildAt(4).performClick();
        // A picked colour is only a preview. Undo stays dimmed at 0.4 until Done commits the
        // change and brings undo to full alpha.
        assertEquals(0.4f, edit.findViewById(R.id.ib_undo).getAlpha(), 0.01f);
        edit.findViewById(R.id.iv_done).performClick();
        assertEquals(1f, edit.findViewById(R.id.ib_undo).getAlpha(), 0.01f);
        Bitmap coloured = edit.canvas.render();
        // The corner is background, so it takes the picked colour, while the square stays near
        // white.
        assertEquals(0xFFE53935, coloured.getPixel(5, 5));
        assertTrue(Color.red(coloured.getPixel(100, 75)) > 240 && Color.blue(coloured.getPixel(100, 75)) > 240);

        edit.findViewById(R.id.tv_resize).performClick();
        idle();
        // Size item 5 gives a 200 x 200 canvas. The undo below shows that the height was 150
        // before.
        edit.sizeList.getChildAt(5).performClick();
        edit.findViewById(R.id.iv_done).performClick();
        EditState square = edit.canvas.currentState();
        assertEquals(200, square.width);
        assertEquals(200, square.height);

        edit.findViewById(R.id.ib_undo).performClick();
        assertEquals(150, edit.canvas.currentState().height);
        edit.findViewById(R.id.ib_undo).performClick();
        // The second undo takes out the colour as well, leaving the corner transparent, and both
        // undone steps now wait on the redo stack.
        assertEquals(0, Color.alpha(edit.canvas.render().getPixel(5, 5)));
        assertEquals(2, edit.canvas.history.redoStack.size());
    }
}
