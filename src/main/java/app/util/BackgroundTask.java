/*
 * Runs one of two background jobs, chosen by which constructor built it. The same five fields hold
 * different types in each mode, and run casts them back by mode, so a field read only makes sense
 * for the constructor that set it. The decode path hands both success and failure to its callback
 * by posting through the given Handler. The processing path writes into a map that other tasks can
 * share.
 */
package app.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import app.core.TaggedRunnable;

import app.tasks.PayloadTask;

import java.util.Map;

import processor.ImageProcessor;

import images.ProcessedImage;

// Mode 0 decodes an image and posts the result to a handler; mode 1 processes bytes into a shared map.
public final class BackgroundTask implements Runnable {
    /**
     * 0 selects the decode path. Every other value takes the processing path, and only the second
     * constructor sets it, as 1.
     */
    public final int mode;
    public final Object payload;
    public final int size;
    public final Object source;
    public final Object target;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Uri uri = (Uri) this.source;
                int maxSize = this.size;
                Handler handler = (Handler) this.payload;
                ImageUtil.BitmapCallback bitmapCallback = (ImageUtil.BitmapCallback) this.target;
                try {
                    // decodeSampled runs here, on the worker thread. Only the delivery is posted,
                    // so the callback runs on the thread of the handler's looper.
                    handler.post(new TaggedRunnable(8, bitmapCallback, ImageUtil.decodeSampled(uri, maxSize)));
                    return;
                } catch (Exception e) {
                    // Any exception from decoding, including the corrupted-bitmap IOException, is
                    // posted instead of thrown. The caller hears of it through the same handler.
                    handler.post(new PayloadTask(7, bitmapCallback, e));
                    return;
                }
            default:
                ImageProcessor imageProcessor = (ImageProcessor) this.source;
                byte[] bytes = (byte[]) this.payload;
                int size = this.size;
                Map map = (Map) this.target;
                ProcessedImage processed = imageProcessor.process(size, bytes);
                // Locking on the map itself serializes puts from several tasks that share it.
                // Other code that touches the map has to lock on it too for this to protect it.
                synchronized (map) {
                    map.put(processed.getKey(), processed);
                }
        }
    }

    public BackgroundTask(Uri uri, int maxSize, Handler handler, ImageUtil.BitmapCallback bitmapCallback) {
        mode = 0;
        this.source = uri;
        this.size = maxSize;
        this.payload = handler;
        this.target = bitmapCallback;
    }

    public BackgroundTask(ImageProcessor imageProcessor, byte[] bytes, int size, Map map) {
        mode = 1;
        this.source = imageProcessor;
        this.payload = bytes;
        this.size = size;
        this.target = map;
    }
}
