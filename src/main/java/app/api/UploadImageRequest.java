/*
 * Posts a downscaled image with its original size through Volley and reads a UUID back from the
 * reply. The constructor builds the body once and getHeaders adds the shared session value.
 * parseNetworkResponse converts the reply on a worker thread, and deliverResponse hands the
 * resulting UploadResult to the listener.
 */
package app.api;

import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import app.listeners.RemoveErrorHandler;
import app.listeners.RemoveResultHandler;
import app.models.UploadResult;
import app.util.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class UploadImageRequest extends Request
{
   public final Object lock = new Object();
   public Response.Listener<UploadResult> listener;
   public final byte[] body;

   @Override
   public final Map<String, String> getHeaders()
   {
      Map<String, String> headers = new HashMap<>();
      // Same session value as the other requests, read from the shared TypedHolder.
      String sessionId = ((String)TypedHolder.getInstance().value);
      if (sessionId != null)
      {
         headers.put("Session-ID", sessionId);
      }
      return headers;
   }

   public UploadImageRequest(final Bitmap bitmap, RemoveResultHandler resultListener, RemoveErrorHandler errorListener) {
      super(1, "https://gateway.photoapp.example/upload_v6", errorListener);
      listener = resultListener;
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

      // Body: original height and width as 2 bytes each, then the encoded image
      try {
         // write(int) keeps only the low 8 bits, so each dimension takes two bytes, high byte
         // first; a height of 1080 is written 0x04, 0x38, and sizes above 65535 lose their top
         // bits.
         byteArrayOutputStream.write(bitmap.getHeight() >> 8);
         byteArrayOutputStream.write(bitmap.getHeight() & 0xFF);
         byteArrayOutputStream.write(bitmap.getWidth() >> 8);
         byteArrayOutputStream.write(bitmap.getWidth() & 0xFF);
         // The image is scaled to fit 960, then compressed at quality 100, so the
         // header dimensions can differ from those of the encoded image.
         byteArrayOutputStream.write(ImageUtil.bitmapToBytes(ImageUtil.scaleToFit(bitmap, 960), 100));
      } catch (IOException e) {
         // On failure the body keeps whatever was written before it.
         e.printStackTrace();
      }

      body = byteArrayOutputStream.toByteArray();
   }

   @Override
   public final void deliverResponse(Object response) {
      UploadResult result = (UploadResult)response;
      Response.Listener<UploadResult> current;
      // Copied under the lock and called outside it; a null listener drops the result.
      synchronized (lock) {
         current = listener;
      }

      if (current != null) {
         current.onResponse(result);
      }

   }

   @Override
   public final byte[] getBody() {
      return body;
   }

   @Override
   public final Response<UploadResult> parseNetworkResponse(NetworkResponse networkResponse) {
      // The whole reply is passed to AppHelpers.uuidFromBytes and returned in its string form; the
      // null second argument means no cache entry is stored.
      UUID sessionId = androidx.activity.AppHelpers.uuidFromBytes(networkResponse.data);
      return new Response<>(new UploadResult(sessionId.toString()), null);
   }
}
