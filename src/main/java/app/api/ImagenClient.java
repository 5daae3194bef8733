/*
 * Turns an ImageRequestData into one POST on the shared queue and reports back through
 * GenerateCallback: onSuccess with the decoded image, or onError with a GenerationError chosen
 * from the failure. The private request class keeps the prompt bytes and the callback. Volley
 * parses on its worker thread, then calls deliverResponse or the error listener set in the
 * constructor.
 */
package app.api;

import android.graphics.Bitmap;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.models.GenerationError;
import app.models.ImageRequestData;
import app.util.ImageUtil;

/**
 * Sends AI generate requests: the prompt is the body, the other choices travel in the query, and
 * the answer is the generated image. HTTP 460 and 461 mark an unsafe prompt or image.
 */
public final class ImagenClient {
    public interface GenerateCallback {
        void onError(GenerationError status);

        void onSuccess(Bitmap output);
    }

    private static ImagenClient instance;

    /**
     * Created lazily on the first call; synchronized so that concurrent first calls still share
     * one instance.
     */
    public static synchronized ImagenClient getInstance() {
        if (instance == null) {
            instance = new ImagenClient();
        }
        return instance;
    }

    public void generate(ImageRequestData data, GenerateCallback callback) {
        // appendQueryParameter escapes each value; the options are comma-joined, so ["hd", "fast"]
        // becomes "hd,fast", and a null options list makes String.join throw NullPointerException.
        Uri.Builder url = Uri.parse("https://api1.imaging.example/generate_v1").buildUpon()
                .appendQueryParameter("resolution", data.resolution)
                .appendQueryParameter("version", data.version)
                .appendQueryParameter("options", String.join(",", data.options));
        if (data.style != null) {
            url.appendQueryParameter("style", data.style);
        }
        GenerateRequest request = new GenerateRequest(url.build().toString(), data.prompt, callback);
        // Replaces Volley's default retry policy with one built from 30000 and 1, giving the long
        // generate call more time before it times out.
        request.retryPolicy = new DefaultRetryPolicy(30000, 1);
        RequestManager.getInstance().add(request);
    }

    private static final class GenerateRequest extends Request<Bitmap> {
        private final byte[] body;
        private final GenerateCallback callback;

        GenerateRequest(String url, String prompt, GenerateCallback callback) {
            super(1, url, error -> callback.onError(status(error)));
            // The prompt travels as UTF-8 bytes in the body, which keeps it out of the URL.
            this.body = prompt.getBytes(StandardCharsets.UTF_8);
            this.callback = callback;
        }

        @Override
        public Map<String, String> getHeaders() {
            String sessionId = (String) TypedHolder.getInstance().value;
            // With no session id no header is sent; Map.of gives an immutable map.
            return sessionId == null ? Map.of() : Map.of("Session-ID", sessionId);
        }

        @Override
        public byte[] getBody() {
            return body;
        }

        @Override
        public void deliverResponse(Object response) {
            callback.onSuccess((Bitmap) response);
        }

        @Override
        public Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
            Bitmap bitmap = ImageUtil.bytesToBitmap(response.data);
            if (bitmap == null) {
                return new Response<>(new ParseError(new IllegalStateException("Not an image")));
            }
            return new Response<>(bitmap, null);
        }

        private static GenerationError status(VolleyError error) {
            // Checked first, so a reply that arrives but is not an image counts as an invalid
            // response. Example: a 461 reply gives NON_SAFE_IMAGE, and a timeout with no
            // networkResponse gives UNKNOWN_ERROR.
            if (error instanceof ParseError) {
                return GenerationError.INVALID_RESPONSE;
            }
            if (error.networkResponse != null && error.networkResponse.statusCode == 460) {
                return GenerationError.NON_SAFE_PROMPT;
            }
            if (error.networkResponse != null && error.networkResponse.statusCode == 461) {
                return GenerationError.NON_SAFE_IMAGE;
            }
            return GenerationError.UNKNOWN_ERROR;
        }
    }
}
