/*
 * Static wrappers over six native bitmap and mask routines in the magiceraser library. Each public
 * method starts a Firebase Performance trace named after itself, runs one native call, stops the
 * trace and returns the native result unchanged.
 */
package com.talrovan.magiceraser.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;

import perf.PerfTracer;

import com.google.firebase.perf.metrics.Trace;

public class MaskUtil {
    static {
        // Runs once when the class is first initialized, before any native method can be called;
        // if the library cannot load, class initialization fails.
        System.loadLibrary("magiceraser");
    }

    private static native Bitmap nativeCombineOriginalAndFilled(Bitmap originalBitmap, Bitmap filledBitmap, Bitmap maskBitmap);
    private static native Rect nativeCutout(Bitmap src);
    private static native Bitmap nativeDilate(Bitmap mask);
    private static native Bitmap nativeMonoToAlpha(Bitmap mask);
    private static native Bitmap nativeRunLengthDecode(byte[] rle, int width, int height);
    private static native byte[] nativeRunLengthEncode(Bitmap mask);

    public static Bitmap combineOriginalAndFilled(Bitmap originalBitmap, Bitmap maskBitmap, Bitmap filledBitmap) {
        Trace myTrace = PerfTracer.startTrace("MaskUtil.combineOriginalAndFilled");
        // The public parameter order is original, mask, filled, while the native one is original,
        // filled, mask; the call reorders them.
        Bitmap combined = nativeCombineOriginalAndFilled(originalBitmap, filledBitmap, maskBitmap);
        myTrace.stop();

        return combined;
    }

    public static Rect cutout(Bitmap mask) {
        Trace myTrace = PerfTracer.startTrace("MaskUtil.cutout");
        Rect rect = nativeCutout(mask);
        myTrace.stop();

        return rect;
    }

    public static Bitmap dilate(Bitmap mask) {
        Trace myTrace = PerfTracer.startTrace("MaskUtil.dilate");
        Bitmap dilated = nativeDilate(mask);
        myTrace.stop();

        return dilated;
    }

    public static Bitmap monoToAlpha(Bitmap mono) {
        Trace myTrace = PerfTracer.startTrace("MaskUtil.monoToAlpha");
        Bitmap alpha = nativeMonoToAlpha(mono);
        myTrace.stop();

        return alpha;
    }

    public static Bitmap runLengthDecode(int width, int height, byte[] bytes) {
        Trace myTrace = PerfTracer.startTrace("MaskUtil.runLengthDecode");
        // Width and height come first in the public signature but follow the byte array in the
        // native one.
        Bitmap decoded = nativeRunLengthDecode(bytes, width, height);
        myTrace.stop();

        return decoded;
    }

    public static byte[] runLengthEncode(Bitmap mask) {
        Trace myTrace = PerfTracer.startTrace("MaskUtil.runLengthEncode");
        byte[] bytes = nativeRunLengthEncode(mask);
        myTrace.stop();

        return bytes;
    }
}
