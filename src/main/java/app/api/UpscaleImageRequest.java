/*
 * Posts one image to be upscaled to a given width and height, and decodes the whole reply as a
 * single bitmap. The constructor encodes the image once as the body, and getHeaders adds the
 * shared session value. parseNetworkResponse builds the result on a worker thread, and
 * deliverResponse passes it to the listener.
 */
package app.api;

import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import app.models.UpscaleImageResult;
import app.util.ImageUtil;

import java.util.HashMap;
import java.util.Map;

public final class UpscaleImageRequest extends Request
{
   public final Object lock = new Object();
   public Response.Listener<UpscaleImageResult> listener;
   public final byte[] body;

   @Override
   public final Map<String, String> getHeaders()
   {
      Map<String, String> headers = new HashMap<>();
      String sessionId = ((String)TypedHolder.getInstance().value);
      if (sessionId != null)
      {
         headers.put("Session-ID", sessionId);
      }
      return headers;
   }

   public UpscaleImageRequest(final Bitmap bitmap, int picWidth, int picHeight, Response.Listener<UpscaleImageResult> resultListener, Response.ErrorListener errorListener) {
      // The target size travels in the query string, so the body holds only the image, encoded by
      // bitmapToBytes with 90 as its second argument.
      super(1, "https://gateway.photoapp.example/upscale_v6?for_inpainting=true&target_width=" + picWidth + "&target_height=" + picHeight, errorListener);
      listener = resultListener;
      body = ImageUtil.bitmapToBytes(bitmap, 90);
   }

   @Override
   public final void deliverResponse(Object response) {
      UpscaleImageResult result = (UpscaleImageResult)response;
      Response.Listener<UpscaleImageResult> current;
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
   public final Response<UpscaleImageResult> parseNetworkResponse(NetworkResponse networkResponse) {
      // Unlike the replace request, the reply carries no length prefix and is decoded in one
      // piece.
      Bitmap image = ImageUtil.bytesToBitmap(networkResponse.data);
      return new Response<>(new UpscaleImageResult(image), null);
   }
}
