// Stand-in for com.bumptech.glide.RequestBuilder: loads a resource id, Uri, File, path, URL or Bitmap on a worker thread and sets the result on an ImageView on the main looper.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.RequestQueue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class RequestBuilder<T> {
    /** The latest request of each view; an older request that finishes later is dropped. Main thread only. */
    private static final Map<ImageView, RequestBuilder<?>> CURRENT = new WeakHashMap<>();
    /** Largest decoded side when the target has no size yet. */
    private static final int MAX_SIDE = 2048;

    final Glide glide;
    final Class<T> transcodeClass;
    final Context context;
    Object model;
    boolean centerCrop;

    public RequestBuilder(Glide glide, RequestManager requestManager, Class<T> transcodeClass, Context context) {
        this.glide = glide;
        this.transcodeClass = transcodeClass;
        this.context = context;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    /** Bitmaps are scaled and cropped to fill the target. */
    public RequestBuilder<T> centerCrop() {
        centerCrop = true;
        return this;
    }

    /**
     * The size comes from the view as it is now or from its layout params, and the scale type is
     * ignored; Glide waits for layout to measure the view and, without centerCrop(), picks a crop
     * or fit from the scale type.
     */
    public void into(ImageView view) {
        CURRENT.put(view, this);
        view.setImageDrawable(null);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = view.getWidth() > 0 ? view.getWidth() : params != null ? Math.max(0, params.width) : 0;
        int height = view.getHeight() > 0 ? view.getHeight() : params != null ? Math.max(0, params.height) : 0;
        Handler main = new Handler(Looper.getMainLooper());
        glide.executor.execute(() -> {
            Object result;
            try {
                result = fetch(width, height);
            } catch (IOException | RuntimeException e) {
                Log.w("Glide", "Load failed for " + model, e);
                return;
            }
            main.post(() -> {
                if (CURRENT.get(view) == this) {
                    CURRENT.remove(view);
                    view.setImageDrawable((Drawable) result);
                }
            });
        });
    }

    private Object fetch(int width, int height) throws IOException {
        if (model instanceof Integer) {
            Drawable drawable = context.getDrawable((Integer) model);
            return drawable instanceof BitmapDrawable ? fit(((BitmapDrawable) drawable).getBitmap(), width, height) : drawable;
        }
        if (model instanceof Bitmap) {
            return fit((Bitmap) model, width, height);
        }
        byte[] data;
        try (InputStream in = open()) {
            data = in.readAllBytes();
        }
        if (!transcodeClass.isAssignableFrom(BitmapDrawable.class)) {
            Object resource = glide.registry.decode(new ByteArrayInputStream(data), transcodeClass, width, height);
            if (resource == null) {
                throw new IOException("No decoder for " + transcodeClass.getName());
            }
            return resource;
        }
        // Decodes at the smallest power-of-two reduction that still covers the target.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int wantW = width > 0 ? width : MAX_SIDE;
        int wantH = height > 0 ? height : MAX_SIDE;
        options.inSampleSize = 1;
        // Only power-of-two reductions are made and EXIF orientation is not applied, whereas
        // Glide's Downsampler also rotates the image by its EXIF orientation.
        while (options.outWidth / (options.inSampleSize * 2) >= wantW && options.outHeight / (options.inSampleSize * 2) >= wantH) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + model);
        }
        return fit(bitmap, width, height);
    }

    private InputStream open() throws IOException {
        Object source = model;
        if (source instanceof String) {
            String text = (String) source;
            source = text.startsWith("http://") || text.startsWith("https://") ? new URL(text)
                    : text.contains("://") ? Uri.parse(text) : new File(text);
        }
        if (source instanceof URL) {
            // URLs go to the server stand-in when its base address is set, keeping path and query.
            URL url = (URL) source;
            String base = System.getProperty(RequestQueue.BASE_PROPERTY);
            if (base != null && !base.isEmpty()) {
                // Glide itself fetches a URL as given, through its own fetcher, with no base
                // address swapped in.
                url = new URL(base.replaceAll("/+$", "") + url.getFile());
            }
            return url.openStream();
        }
        if (source instanceof Uri) {
            InputStream in = context.getContentResolver().openInputStream((Uri) source);
            if (in == null) {
                throw new IOException("Cannot open " + source);
            }
            return in;
        }
        if (source instanceof File) {
            return new FileInputStream((File) source);
        }
        throw new IOException("Unsupported model " + source);
    }

    private BitmapDrawable fit(Bitmap bitmap, int width, int height) {
        // Cropping happens only for Bitmap results and only when both sides of the target are
        // known, while Glide applies centerCrop once it has measured the view.
        if (centerCrop && width > 0 && height > 0) {
            float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            int cropW = Math.min(bitmap.getWidth(), Math.round(width / scale));
            int cropH = Math.min(bitmap.getHeight(), Math.round(height / scale));
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropW) / 2, (bitmap.getHeight() - cropH) / 2, cropW, cropH);
            bitmap = Bitmap.createScaledBitmap(cropped, width, height, true);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
