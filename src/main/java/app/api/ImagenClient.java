package app.api;

import android.graphics.Bitmap;
import android.net.Uri;

import com.android.volley.Request;

import com.android.volley.Response;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.models.GenerationError;
import app.models.ImageRequestData;
import app.network.RetryPolicy;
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

    public static synchronized ImagenClient getInstance() {
        if (instance == null) {
            instance = new ImagenClient();
        }
        return instance;
    }

    public void generate(ImageRequestData data, GenerateCallback callback) {
        Uri.Builder url = Uri.parse("https://api1.imaging.example/generate_v1").buildUpon()
                .appendQueryParameter("resolution", data.resolution)
                .appendQueryParameter("version", data.version)
                .appendQueryParameter("options", String.join(",", data.options));
        if (data.style != null) {
            url.appendQueryParameter("style", data.style);
        }
        GenerateRequest request = new GenerateRequest(url.build().toString(), data.prompt, callback);
        request.retryPolicy = new RetryPolicy(30000, 1);
        RequestManager.getInstance().add(request);
    }

    private static final class GenerateRequest extends Request<Bitmap> {
        private final byte[] body;
        private final GenerateCallback callback;

        GenerateRequest(String url, String prompt, GenerateCallback callback) {
            super(1, url, error -> callback.onError(status(error)));
            this.body = prompt.getBytes(StandardCharsets.UTF_8);
            this.callback = callback;
        }

        @Override
        public Map<String, String> getHeaders() {
            String sessionId = (String) TypedHolder.getInstance().value;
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
        public Response<Bitmap> parseNetworkResponse(o3.l_2 response) {
            Bitmap bitmap = ImageUtil.bytesToBitmap(response.b);
            if (bitmap == null) {
                return new Response<>(new o3.k_2(new IllegalStateException("Not an image")));
            }
            return new Response<>(bitmap, null);
        }

        private static GenerationError status(o3.s_2 error) {
            if (error instanceof o3.k_2) {
                return GenerationError.INVALID_RESPONSE;
            }
            if (error.a != null && error.a.a == 460) {
                return GenerationError.NON_SAFE_PROMPT;
            }
            if (error.a != null && error.a.a == 461) {
                return GenerationError.NON_SAFE_IMAGE;
            }
            return GenerationError.UNKNOWN_ERROR;
        }
    }
}
