package app.api;

import android.graphics.Bitmap;

import app.models.UploadResult;
import app.util.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads the AI filters' image: [u16 height][u16 width] of the original, then the JPEG (q80) of
 * the image fitted to 1920. The answer is the image's 16-byte id, handed on as an UploadResult.
 */
public final class ImageUploadRequest extends o3.n_2 {
    public final Object lock = new Object();
    public o3.p_2.b_2<UploadResult> listener;
    public final byte[] body;

    public ImageUploadRequest(Bitmap bitmap, o3.p_2.b_2<UploadResult> listener, o3.p_2.a_2 errorListener) {
        super(1, "https://api2.imaging.example/upload_v6", errorListener);
        this.listener = listener;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(bitmap.getHeight() >> 8);
        out.write(bitmap.getHeight() & 0xFF);
        out.write(bitmap.getWidth() >> 8);
        out.write(bitmap.getWidth() & 0xFF);
        out.writeBytes(ImageUtil.bitmapToBytes(ImageUtil.scaleToFit(bitmap, 1920), 80));
        body = out.toByteArray();
    }

    @Override
    public Map<String, String> h() {
        Map<String, String> headers = new HashMap<>();
        String sessionId = (String) TypedHolder.getInstance().value;
        if (sessionId != null) {
            headers.put("Session-ID", sessionId);
        }
        return headers;
    }

    @Override
    public byte[] e() {
        return body;
    }

    @Override
    public void c(Object response) {
        o3.p_2.b_2<UploadResult> current;
        synchronized (lock) {
            current = listener;
        }
        if (current != null) {
            current.e((UploadResult) response);
        }
    }

    @Override
    public o3.p_2<UploadResult> n(o3.l_2 response) {
        UUID id = androidx.activity.w_2.q(response.b);
        return new o3.p_2<>(new UploadResult(id.toString()), null);
    }
}
