/*
 * Checks MaskUtil's bitmap operations on tiny ARGB_8888 masks, where a pixel counts as set when
 * its alpha is above zero. Run-length encoding must round-trip, dilation must grow a lone point
 * only nearby, and combining must take masked pixels from the filled image. monoToAlpha must map
 * white to opaque and black to clear.
 */
package com.talrovan.magiceraser.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies android.graphics.Bitmap, which plain JVM tests cannot create.
 */
@RunWith(RobolectricTestRunner.class)
public class MaskUtilTest {

    /**
     * A new ARGB_8888 bitmap starts fully transparent, so only the listed x, y pairs are set, each
     * to opaque red.
     */
    private static Bitmap mask(int width, int height, int... setXy) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < setXy.length; i += 2) {
            mask.setPixel(setXy[i], setXy[i + 1], Color.RED);
        }
        return mask;
    }

    private static int alpha(Bitmap bitmap, int x, int y) {
        return Color.alpha(bitmap.getPixel(x, y));
    }

    @Test
    public void runLengthEncodedMaskDecodesPixelForPixel() {
        // On an odd 7 by 5 size, the six points cover a row start, a row end, two neighbours in
        // one run and the last pixel.
        Bitmap mask = mask(7, 5, 0, 0, 1, 0, 6, 2, 3, 3, 4, 3, 6, 4);
        Bitmap decoded = MaskUtil.runLengthDecode(7, 5, MaskUtil.runLengthEncode(mask));
        for (int y = 0; y < 5; y++) {
            for (int x = 0; x < 7; x++) {
                assertEquals("pixel " + x + "," + y, alpha(mask, x, y) > 0, alpha(decoded, x, y) > 0);
            }
        }
    }

    @Test
    public void dilateGrowsALonePixelAndLeavesFarPixelsClear() {
        Bitmap dilated = MaskUtil.dilate(mask(40, 40, 20, 20));
        assertEquals(255, alpha(dilated, 20, 20));
        assertEquals(255, alpha(dilated, 21, 20));
        assertEquals(255, alpha(dilated, 20, 19));
        assertEquals(255, alpha(dilated, 19, 21));
        // (5, 5) and (35, 20) are 15 pixels from the point on an axis, so the growth must stay
        // under that radius.
        assertEquals(0, alpha(dilated, 5, 5));
        assertEquals(0, alpha(dilated, 35, 20));
    }

    @Test
    public void combineTakesMaskedPixelsFromTheFilledImage() {
        Bitmap original = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        original.eraseColor(Color.BLUE);
        Bitmap filled = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        filled.eraseColor(Color.GREEN);
        Bitmap combined = MaskUtil.combineOriginalAndFilled(original, mask(4, 4, 1, 2), filled);
        // Only (1, 2) is set in the mask, so it alone takes the green of filled.
        assertEquals(Color.GREEN, combined.getPixel(1, 2));
        assertEquals(Color.BLUE, combined.getPixel(0, 0));
        assertEquals(Color.BLUE, combined.getPixel(3, 3));
    }

    @Test
    public void monoToAlphaTurnsWhiteIntoSetAndBlackIntoClear() {
        Bitmap mono = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        mono.setPixel(0, 0, Color.WHITE);
        mono.setPixel(1, 0, Color.BLACK);
        Bitmap alpha = MaskUtil.monoToAlpha(mono);
        assertEquals(255, alpha(alpha, 0, 0));
        assertEquals(0, alpha(alpha, 1, 0));
    }
}
