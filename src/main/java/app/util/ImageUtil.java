/*
 * Moves bitmaps between content Uris, files, the gallery and byte arrays. decodeSampled reads an
 * image at a bounded size, then applies its EXIF rotation and finally scaleToFit. Each async
 * method creates a single-thread executor for one job, hands it a runnable, and shuts the executor
 * down at once so its thread ends when the job is done. decodeSampledAsync delivers through a
 * main-looper Handler. The native library is loaded when the class is first initialized, before
 * any of these methods can run.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.common.AppContext;
import app.listeners.DeferredTask;

import com.talrovan.magiceraser.R;
import com.google.firebase.perf.metrics.Trace;

import perf.PerfTracer;

import app.tasks.PayloadTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lombok.SneakyThrows;

public final class ImageUtil {
    /** The class's static marker that the delivery tasks read before calling back. */
    public static final int DEFAULT = 0;

    /**
     * Callback for decodeSampledAsync; BackgroundTask posts the outcome to it through a
     * main-looper Handler.
     */
    public interface BitmapCallback {
        void onFailed();

        void onSuccess(Bitmap bitmap);
    }

    public interface UriResultCallback {
        void onError(Exception error);

        void onSuccess(Uri uri);
    }

    public interface BitmapResultCallback {
        void onError(Exception error);

        void onSuccess(Bitmap bitmap);
    }

    public interface SaveCallback {
        void onSuccess(Uri uri);

        void onError(IOException e);
    }

    static {
        // This runs during class initialization. If the library cannot be loaded, the error
        // propagates and no method of this class can be used.
        System.loadLibrary("magiceraser");
    }

    public static Uri saveToCache(Bitmap bitmap, Bitmap.CompressFormat format) throws IOException {
        // The name is local time to the second, with no file extension. Two saves within the same
        // second therefore target the same file.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File cacheDir = AppContext.get().getCacheDir();
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IOException("Unable to create cache dir");
        }
        File file = new File(cacheDir, name);
        // The Uri comes from the app's FileProvider authority, so the caller gets a content Uri
        // for the cached file rather than a file path.
        Uri uri = FileProvider.getPathStrategy(AppContext.get(), 0, "com.talrovan.magiceraser.fileprovider").getUriForFile(file);
        Objects.requireNonNull(uri);
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        // Quality 100 is the maximum for lossy formats; PNG ignores the quality value.
        bitmap.compress(format, 100, fileOutputStream);
        fileOutputStream.close();
        return uri;
    }

    @SneakyThrows
    public static Uri saveToGallery(Bitmap bitmap, Bitmap.CompressFormat format) {
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String mimeType = "image/png";
        String extension = ".png";
        if (format == Bitmap.CompressFormat.JPEG) {
            extension = ".jpg";
            mimeType = "image/jpeg";
        }
        // From Android Q the image is inserted through MediaStore under Pictures/<app name>.
        // Earlier versions write a file straight into that public folder and then ask the media
        // scanner to index it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver contentResolver = AppContext.get().getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", name);
            contentValues.put("mime_type", mimeType);
            contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + "/" + AppContext.get().getString(R.string.app_name));
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            OutputStream outputStream = contentResolver.openOutputStream(uri);
            bitmap.compress(format, 100, outputStream);
            outputStream.close();
            return uri;
        }
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + AppContext.get().getString(R.string.app_name);
        File file = new File(dirPath);
        if (!file.exists() && !file.mkdirs()) {
            throw new IOException("Unable to create save dir");
        }
        File file2 = new File(dirPath, Strings.concatTwo(name, extension));
        Uri uri = FileProvider.getPathStrategy(AppContext.get(), 0, "com.talrovan.magiceraser.fileprovider").getUriForFile(file2);
        Objects.requireNonNull(uri);
        FileOutputStream fileOutputStream = new FileOutputStream(file2);
        bitmap.compress(format, 100, fileOutputStream);
        fileOutputStream.close();
        // The scan request uses a plain file Uri of the same path so the gallery picks up the new
        // image. The Uri returned to the caller is the FileProvider one.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(new File(dirPath, Strings.concatTwo(name, extension))));
        AppContext.get().sendBroadcast(intent);
        return uri;
    }

    public static void saveAsync(Bitmap bitmap, SaveCallback saveCallback) {
        // Each call creates its own single-thread executor, so concurrent saves run in parallel
        // instead of queuing. It is shut down at once: the save runs, then its thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.submit(new androidx.emoji2.text.ImageActionRunnable(bitmap, handler, saveCallback, 4));
        executor.shutdown();
    }

    /**
     * quality is the JPEG quality, 0 to 100.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, int quality) {
        // The compress is timed by a performance trace started under this name; stop ends it
        // before the bytes are returned.
        Trace trace = PerfTracer.startTrace("ImageUtil.convertBitmapToBytes");
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        trace.stop();
        return byteArray;
    }

    public static Bitmap bytesToBitmap(byte[] bytes) {
        Trace trace = PerfTracer.startTrace("ImageUtil.convertBytesToBitmap");
        // BitmapFactory returns null when the bytes are not a decodable image, so callers get null
        // rather than an exception.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        trace.stop();
        return bitmap;
    }

    public static void decodeSampledAsync(Uri uri, int maxSize, BitmapCallback bitmapCallback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // BackgroundTask in mode 0 decodes on this executor's thread. It posts either the bitmap
        // or the exception to the callback through the main-looper Handler.
        executor.execute(new BackgroundTask(uri, maxSize, new Handler(Looper.getMainLooper()), bitmapCallback));
        executor.shutdown();
    }

    public static void decodeAsync(Uri uri, BitmapResultCallback bitmapResultCallback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        // The runnable receives the Uri, a main-looper Handler and the callback, with 3 as its
        // mode.
        executor.execute(new androidx.emoji2.text.ImageActionRunnable(uri, handler, bitmapResultCallback, 3));
        executor.shutdown();
    }

    /**
     * Works in two passes: a bounds-only read to pick a sample size, then a real decode, then EXIF
     * rotation and a final fit to maxSize.
     */
    public static Bitmap decodeSampled(Uri uri, int maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels. That stream is
        // then closed and a fresh one opened, because the first read consumed it.
        options.inJustDecodeBounds = true;
        InputStream boundsStream = AppContext.get().getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(boundsStream, null, options);
        boundsStream.close();
        // Example: a 4000x3000 image with maxSize = 1000 gives max(3, 4) = 4, which decodes to
        // about 1000x750. Images smaller than maxSize give 0, which the decoder treats as 1.
        options.inSampleSize = (int) Math.max(Math.floor((float) options.outHeight / (float) maxSize), Math.floor((float) options.outWidth / (float) maxSize));
        options.inJustDecodeBounds = false;
        InputStream imageStream = AppContext.get().getContentResolver().openInputStream(uri);
        Bitmap decoded = BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();
        // decodeStream returns null on data it cannot decode. Turning that into an IOException
        // lets BackgroundTask report it through the failure path.
        if (decoded == null) {
            throw new IOException("Corrupted bitmap");
        }
        // inSampleSize only divides by whole numbers, so the decoded image can still exceed
        // maxSize; scaleToFit trims it to the exact bound. Example: 1500x1500 with maxSize 1000
        // gives sample size floor(1.5) = 1, and scaleToFit then brings it to 1000x1000.
        return scaleToFit(applyExifRotation(decoded, uri), maxSize);
    }

    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The filter flag smooths resampled pixels. The new bitmap takes the rotated bounds, so 90
        // and 270 degrees swap width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap applyExifRotation(Bitmap bitmap, Uri uri) throws IOException {
        ExifInterface exifInterface;
        // Above Marshmallow the EXIF data is read from a content-resolver stream; older versions
        // read it from the Uri's path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            InputStream inputStream = AppContext.get().getContentResolver().openInputStream(uri);
            exifInterface = new ExifInterface(inputStream);
            inputStream.close();
        } else {
            exifInterface = new ExifInterface(uri.getPath());
        }
        // A missing tag reads as normal, meaning no change. Only the three rotations turn the
        // image; the mirrored values are left as they are.
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        if (orientation != ExifInterface.ORIENTATION_ROTATE_180 && orientation != ExifInterface.ORIENTATION_ROTATE_90 && orientation != ExifInterface.ORIENTATION_ROTATE_270) {
            return bitmap;
        }
        // ORIENTATION_ROTATE_180 maps to 180 degrees and ORIENTATION_ROTATE_90 to 90. The
        // remaining case, ORIENTATION_ROTATE_270, maps to 270.
        return rotate(bitmap, orientation != ExifInterface.ORIENTATION_ROTATE_180 ? orientation != ExifInterface.ORIENTATION_ROTATE_90 ? 270.0f : 90.0f : 180.0f);
    }

    /** Saves the image to the gallery off the main thread; the callback runs on the main looper. */
    public static void saveBitmap(Bitmap bitmap, UriResultCallback uriResultCallback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The format is fixed to PNG here; DeferredTask receives it with the bitmap and callback,
        // with 2 as its mode.
        executor.submit(new DeferredTask(bitmap, Bitmap.CompressFormat.PNG, uriResultCallback, 2));
        executor.shutdown();
    }

    public static void saveToGalleryAsync(Bitmap bitmap, UriResultCallback uriResultCallback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Unlike saveBitmap, no format is passed; PayloadTask receives only the bitmap and
        // callback, with 6 as its mode.
        executor.submit(new PayloadTask(6, bitmap, uriResultCallback));
        executor.shutdown();
    }

    /**
     * Shrinks the image to fit within maxSize x maxSize, keeping its aspect ratio, and never
     * enlarges it. Example: 2000x1000 with maxSize = 1000 gives a scale of 0.5 and a 1000x500
     * result.
     */
    public static Bitmap scaleToFit(Bitmap bitmap, int maxSize) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // Images already inside the bound are returned as the same object, not copied. This is
        // also what prevents any enlargement.
        if (height <= maxSize && width <= maxSize) {
            return bitmap;
        }
        float size = maxSize;
        // min picks the side that needs the most shrinking, so both sides end up within maxSize.
        float scale = Math.min(size / width, size / height);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
