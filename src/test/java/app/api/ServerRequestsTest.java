/*
 * Runs the upload, segment, inpaint and replace requests end to end against StandInServer, which
 * is started before each test. Each test builds small synthetic bitmaps with image() and points
 * the request's listener at an AtomicReference. It then calls send, which wires the error listener
 * to the same reference and pumps Robolectric's main looper until one of the two fires. Segment
 * and inpaint first need an image id, which upload gets from an UploadRequest. The replace test
 * also calls parseNetworkResponse directly on hand-built bodies to check the four-byte length
 * framing.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import app.models.InpaintResult;
import app.models.ReplaceResult;
import app.models.SegmentResult;
import app.models.UploadResult;
import app.util.ImageUtil;
import server.StandInServer;

/** The request classes against the server stand-in, through the app's request queue. */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {

    @Before
    public void startServer() throws Exception {
        // Runs before every test, so each request finds the server listening.
        StandInServer.start();
    }

    /** Sends the request through the app's queue and runs the main looper until its result or error arrives. */
    private static Object send(Request request, AtomicReference<Object> outcome) throws InterruptedException {
        // Success and failure share one reference, so the loop stops on whichever arrives first.
        // The caller casts to the type it expects, which means an unexpected VolleyError surfaces
        // as a ClassCastException.
        request.errorListener = outcome::set;
        RequestManager.getInstance().add(request);
        // Up to 3000 passes of 10 ms, about 30 s. Idling delivers callbacks posted to the main
        // looper, and the real sleep gives the network threads time to work. On timeout the method
        // returns null.
        for (int i = 0; i < 3000 && outcome.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return outcome.get();
    }

    private static String upload(Bitmap image) throws InterruptedException {
        AtomicReference<Object> outcome = new AtomicReference<>();
        // The constructor's listeners are null; the public listener field is set on the next line
        // instead.
        UploadRequest request = new UploadRequest(image, null, null);
        request.listener = outcome::set;
        return ((UploadResult) send(request, outcome)).imageId;
    }

    /** width x height in background, with a square of colour from (left, top) of the given size. */
    private static Bitmap image(int width, int height, int background, int colour, int left, int top, int size) {
        // For example, image(64, 48, RED, BLUE, 32, 8, 24) fills a 64x48 red bitmap with a blue
        // square covering x 32 to 55 and y 8 to 31.
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.eraseColor(background);
        Paint paint = new Paint();
        paint.setColor(colour);
        new Canvas(image).drawRect(left, top, left + size, top + size, paint);
        return image;
    }

    @Test
    public void segmentOfAnUploadedImageIsTheTappedRegionAtTheImageSize() throws Exception {
        // The blue square spans x 32 to 55 and y 8 to 31, so the tap at (40, 20) lands inside it.
        Bitmap image = image(64, 48, Color.RED, Color.BLUE, 32, 8, 24);
        AtomicReference<Object> outcome = new AtomicReference<>();
        SegmentRequest request = new SegmentRequest(upload(image), image, 40, 20, null, null);
        request.listener = outcome::set;

        Bitmap mask = ((SegmentResult) send(request, outcome)).mask;

        assertEquals(64, mask.getWidth());
        assertEquals(48, mask.getHeight());
        // (44, 20) and (34, 30) lie inside the square and must be in the mask. (10, 20) is red
        // background to its left and (44, 40) lies below it, so both must stay transparent.
        assertTrue(Color.alpha(mask.getPixel(44, 20)) > 0);
        assertTrue(Color.alpha(mask.getPixel(34, 30)) > 0);
        assertEquals(0, Color.alpha(mask.getPixel(10, 20)));
        assertEquals(0, Color.alpha(mask.getPixel(44, 40)));
    }

    @Test
    public void inpaintOfAnUploadedImageFillsTheMaskAndKeepsTheRest() throws Exception {
        // A black 12-pixel square at x 24 to 35, y 16 to 27 on green. The mask marks exactly the
        // same square in white on transparent.
        Bitmap image = image(64, 48, Color.GREEN, Color.BLACK, 24, 16, 12);
        String id = upload(image);
        Bitmap mask = image(64, 48, Color.TRANSPARENT, Color.WHITE, 24, 16, 12);
        AtomicReference<Object> outcome = new AtomicReference<>();
        InpaintRequest request = new InpaintRequest(id, image, mask, false, null, null);
        request.listener = outcome::set;

        InpaintResult result = (InpaintResult) send(request, outcome);

        // The filled image must come back under a different id from the uploaded one.
        assertNotEquals(id, result.imageId);
        // (30, 22) is inside the masked black square, so after filling it must read as green. The
        // corners (2, 2) and (60, 44) lie outside the mask and must be unchanged pixel for pixel.
        int filled = result.bitmap.getPixel(30, 22);
        assertTrue(Color.green(filled) > 128 && Color.red(filled) < 100);
        assertEquals(image.getPixel(2, 2), result.bitmap.getPixel(2, 2));
        assertEquals(image.getPixel(60, 44), result.bitmap.getPixel(60, 44));
    }

    @Test
    public void unknownImageIdTakesTheHttp400Path() throws Exception {
        Bitmap image = image(16, 16, Color.RED, Color.BLUE, 0, 0, 4);
        AtomicReference<Object> outcome = new AtomicReference<>();
        // A random UUID was never uploaded, so the server must answer 400 and send returns the
        // VolleyError carrying its networkResponse.
        SegmentRequest request = new SegmentRequest(UUID.randomUUID().toString(), image, 1, 1, null, null);
        request.listener = outcome::set;

        VolleyError error = (VolleyError) send(request, outcome);

        assertEquals(400, error.networkResponse.statusCode);
    }

    @Test
    public void lengthFramedReplyParsesIntoEachImageAndATruncatedOneFails() throws Exception {
        Bitmap image = image(32, 24, Color.GRAY, Color.YELLOW, 8, 8, 8);
        Bitmap mask = image(32, 24, Color.TRANSPARENT, Color.WHITE, 8, 8, 8);
        AtomicReference<Object> outcome = new AtomicReference<>();
        ReplaceImageRequest request = new ReplaceImageRequest(image, mask, "a red sky", null, null);
        request.listener = outcome::set;

        ReplaceResult result = (ReplaceResult) send(request, outcome);

        // The server's reply must hold two images of the input width that differ at (12, 12),
        // inside the masked square at x 8 to 15.
        assertEquals(2, result.images.size());
        assertEquals(32, result.images.get(1).getWidth());
        assertNotEquals(result.images.get(0).getPixel(12, 12), result.images.get(1).getPixel(12, 12));

        ByteArrayOutputStream framed = new ByteArrayOutputStream();
        // Builds a body in the same framing, three times over: a four-byte big-endian length
        // (ByteBuffer's default order) followed by that many encoded bytes.
        for (int i = 0; i < 3; i++) {
            byte[] encoded = ImageUtil.bitmapToBytes(image, 80);
            framed.write(ByteBuffer.allocate(4).putInt(encoded.length).array());
            framed.write(encoded);
        }
        byte[] body = framed.toByteArray();
        assertEquals(3, ((ReplaceResult) request.parseNetworkResponse(new NetworkResponse(200, body)).result).images.size());
        // Dropping the last three bytes leaves the third frame shorter than its length prefix.
        // That must give a ParseError rather than two images.
        assertTrue(request.parseNetworkResponse(new NetworkResponse(200, Arrays.copyOf(body, body.length - 3))).error instanceof ParseError);
    }
}
