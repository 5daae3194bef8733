/*
 * Volley POST request that sends a photo to the saliency endpoint and gets back a mask. The
 * constructor writes the original height and width as two bytes each, then the image scaled to fit
 * 1920 and encoded at quality 90. The reply is decoded as a single bitmap and passed through
 * MaskUtil.monoToAlpha, and headers and listener delivery match the other requests here.
 */
package app.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.talrovan.magiceraser.utils.MaskUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.compat.MultiScreenListener;
import app.listeners.CutoutResultHandler;
import app.util.ImageUtil;

import app.models.SaliencyResult;

public final class SaliencyRequest extends Request
{
    public final byte[] requestBody;

    public Response.Listener<SaliencyResult> listener;

    public final Object lock = new Object();

    @Override
    public final Map<String, String> getHeaders()
    {
        HashMap<String, String> headers = new HashMap<>();
        String sessionId = (String) TypedHolder.getInstance().value;
        if (sessionId != null)
        {
            headers.put("Session-ID", sessionId);
        }
        return headers;
    }

    @Override
    public final Response<SaliencyResult> parseNetworkResponse(NetworkResponse response)
    {
        try
        {
            byte[] data = response.data;
            // Any exception, from decoding or from monoToAlpha, is turned into a ParseError
            // instead of being thrown.
            Bitmap bitmap = MaskUtil.monoToAlpha(BitmapFactory.decodeByteArray(data, 0, data.length));
            return new Response<>(new SaliencyResult(bitmap), null);
        }
        catch (Exception e)
        {
            return new Response<>(new ParseError(e));
        }
    }

    public SaliencyRequest(Bitmap bitmap, CutoutResultHandler listener, MultiScreenListener errorListener)
    {
        // Unlike the session-based requests, the body carries no session id; only the header does,
        // when one is set.
        super(1, "https://api1.imaging.example/segment_saliency_v6", errorListener);
        this.listener = listener;

        // Construct the request body
        ByteArrayOutputStream dataStream = new ByteArrayOutputStream();

        try
        {
            // height
            dataStream.write(bitmap.getHeight() >> 8);
            // For example, a height of 4032 (0x0FC0) is written as 0F C0; sizes must stay below
            // 65536, since write(int) keeps only the low eight bits.
            dataStream.write(bitmap.getHeight() & 0xFF);
            // width
            dataStream.write(bitmap.getWidth() >> 8);
            dataStream.write(bitmap.getWidth() & 0xFF);
            // image data
            bitmap = ImageUtil.scaleToFit(bitmap, 1920);
            // The dimensions above come from the bitmap before scaleToFit, so they can differ from
            // the size of the encoded image.
            dataStream.write(ImageUtil.bitmapToBytes(bitmap, 90));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        requestBody = dataStream.toByteArray();
    }

    @Override
    public final void deliverResponse(Object response)
    {
        SaliencyResult result = (SaliencyResult) response;
        Response.Listener<SaliencyResult> listener;
        // The listener is copied under lock and called outside it; a null listener drops the
        // result.
        synchronized (lock)
        {
            listener = this.listener;
        }
        if (listener != null)
        {
            listener.onResponse(result);
        }
    }

    @Override
    public final byte[] getBody()
    {
        return requestBody;
    }
}
