/*
 * Sends an image and a mask as one POST body through Volley and turns the reply into a list of
 * bitmaps. The constructor builds the body once and getBody hands it to Volley, while getHeaders
 * adds the shared session value. parseNetworkResponse splits the reply on a worker thread, and
 * deliverResponse passes the result to the stored listener.
 */
package app.api;

import android.graphics.Bitmap;

import app.listeners.AIFillResultHandler;
import app.listeners.ResultCallbackHandler;
import app.models.ReplaceResult;
import app.util.ImageUtil;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.talrovan.magiceraser.utils.MaskUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class ReplaceImageRequest extends Request
{
   /**
    * Guards reads of listener so deliverResponse sees one consistent reference.
    */
   public final Object lock = new Object();
   public Response.Listener<ReplaceResult> listener;
   public final byte[] body;

   @Override
   public final Map<String, String> getHeaders()
   {
      // A fresh map is built on each call; the session value comes from the shared TypedHolder,
      // which by default holds a random UUID string made on first access.
      Map<String, String> headers = new HashMap<>();
      String sessionId = ((String)TypedHolder.getInstance().value);
      if (sessionId != null)
      {
         headers.put("Session-ID", sessionId);
      }
      return headers;
   }

   @Override
   public final Response<ReplaceResult> parseNetworkResponse(NetworkResponse networkResponse)
   {
      byte[] data = networkResponse.data;

      // The response is a sequence of images, each prefixed with its big-endian 4-byte length
      ArrayList imageList = new ArrayList();
      int offset = 0;
      try {
         // The loop needs four bytes for a length, so 1 to 3 trailing bytes are ignored and an
         // empty reply yields an empty list. Example: a 10-byte reply of 0,0,0,6 followed by six
         // bytes gives length 6, copies bytes 4 to 10 and ends with offset 10.
         while (offset + 4 <= data.length) {
            int currentOffset = offset;
            int length = ((data[(offset++)] & 255) << 24) | ((data[(offset++)] & 255) << 16) | ((data[(offset++)] & 255) << 8) | ((data[(offset++)] & 255));
            if (currentOffset + 4 + length > data.length) {
               return new Response<>(new ParseError(new IOException("Data format error: Not enough bytes to read image data")));
            }
            // A length with its top bit set reads as negative, so copyOfRange throws and the catch
            // below returns a ParseError.
            imageList.add(ImageUtil.bytesToBitmap(Arrays.copyOfRange(data, currentOffset + 4, currentOffset + 4 + length)));
            // offset is reset from currentOffset because the increments above only moved it past
            // the prefix.
            offset = currentOffset + 4 + length;
         }
      } catch (Exception e) {
         return new Response<>(new ParseError(e));
      }

      return new Response<>(new ReplaceResult(imageList), null);
   }

   public ReplaceImageRequest(final Bitmap bitmap, final Bitmap maskBitmap, String prompt, ResultCallbackHandler resultListener, AIFillResultHandler errorListener) {
      // Method 1 is Volley's POST, and the prompt is appended to the query as given.
      super(1, "https://replace.photoapp.example/replace_v1?num_images=2&prompt=" + prompt, errorListener);
      // The mask passes through MaskUtil.dilate before encoding, so the mask sent differs from the
      // one passed in.
      Bitmap mask = MaskUtil.dilate(maskBitmap);
      listener = resultListener;
      // Body: image and mask, each prefixed with its big-endian 4-byte length
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      try {
         byte[] encodedBitmap = ImageUtil.bitmapToBytes(bitmap, 80);
         // Example: a 70000-byte image is prefixed 0x00, 0x01, 0x11, 0x70.
         outputStream.write((encodedBitmap.length >> 24) & 255);
         outputStream.write((encodedBitmap.length >> 16) & 255);
         outputStream.write((encodedBitmap.length >> 8) & 255);
         outputStream.write((encodedBitmap.length) & 255);
         outputStream.write(encodedBitmap);
         byte[] encodedMask = MaskUtil.runLengthEncode(mask);
         outputStream.write((encodedMask.length >> 24) & 255);
         outputStream.write((encodedMask.length >> 16) & 255);
         outputStream.write((encodedMask.length >> 8) & 255);
         outputStream.write((encodedMask.length) & 255);
         outputStream.write(encodedMask);
      } catch (IOException e) {
         // write(byte[]) declares IOException even though this stream stays in memory; on failure
         // the body holds whatever was written before it.
         e.printStackTrace();
      }
      body = outputStream.toByteArray();
   }

   @Override
   public final void deliverResponse(Object response) {
      ReplaceResult result = (ReplaceResult)response;
      Response.Listener<ReplaceResult> current;
      // The listener is copied under the lock and called outside it, so the callback never runs
      // while the lock is held; a null listener drops the result.
      synchronized (lock) {
         current = listener;
      }

      if (current != null) {
         current.onResponse(result);
      }

   }

   @Override
   public final byte[] getBody() {
      // The same prebuilt array is returned on every call.
      return body;
   }
}
