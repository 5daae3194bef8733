// Stand-in for Volley's RequestQueue: sends each request over HTTP on a worker thread and delivers its
// result, or its error (HTTP errors with their status), on the main looper.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RequestQueue {
    /**
     * System property: when set (e.g. "http://127.0.0.1:8080"), every request goes to this base
     * address, keeping its path and query; unset, each URL is used as given.
     */
    public static final String BASE_PROPERTY = "app.server.base";

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "request-queue");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Work starts at once and nothing is returned; Volley's add returns the request, dispatches
     * nothing until start() has run, and can answer a GET from its cache, which this queue never
     * keeps.
     */
    public void add(Request request) {
        WORKERS.execute(() -> {
            Runnable delivery;
            try {
                Response parsed = request.parseNetworkResponse(send(request));
                delivery = parsed.error == null
                        ? () -> request.deliverResponse(parsed.result)
                        : () -> deliverError(request, parsed.error);
            } catch (VolleyError error) {
                delivery = () -> deliverError(request, error);
            } catch (Exception e) {
                delivery = () -> deliverError(request, new VolleyError(e));
            }
            new Handler(Looper.getMainLooper()).post(delivery);
        });
    }

    private static void deliverError(Request request, VolleyError error) {
        if (request.errorListener != null) {
            request.errorListener.onErrorResponse(error);
        }
    }

    /** Sends the request, trying again after a timeout as often as its retry policy allows. */
    private static NetworkResponse send(Request request) throws IOException, VolleyError {
        for (int attempt = 0; ; attempt++) {
            try {
                return exchange(request);
            } catch (SocketTimeoutException e) {
                if (attempt >= request.retryPolicy.retries) {
                    throw e;
                }
            }
        }
    }

    private static NetworkResponse exchange(Request request) throws IOException, VolleyError {
        HttpURLConnection connection = (HttpURLConnection) new URL(target(request.url)).openConnection();
        try {
            connection.setConnectTimeout(request.retryPolicy.timeoutMs);
            connection.setReadTimeout(request.retryPolicy.timeoutMs);
            connection.setRequestMethod(request.method == 1 ? "POST" : "GET");
            for (Map.Entry<String, String> header : ((Map<String, String>) request.getHeaders()).entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            NetworkResponse response = new NetworkResponse(status, in == null ? new byte[0] : in.readAllBytes());
            if (status < 200 || status > 299) {
                // Any status outside 200 to 299 becomes a plain VolleyError here, where Volley
                // raises AuthFailureError, ClientError or ServerError according to the status.
                throw new VolleyError(response);
            }
            return response;
        } finally {
            connection.disconnect();
        }
    }

    /** The URL to call: quoted where it holds characters a URL may not, and moved to the base address when set. */
    private static String target(String url) throws IOException {
        StringBuilder quoted = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xFF;
            if (c > ' ' && c < 0x7F && "\"<>\\^`{|}".indexOf(c) < 0) {
                quoted.append((char) c);
            } else {
                quoted.append('%').append(String.format("%02X", c));
            }
        }
        String base = System.getProperty(BASE_PROPERTY);
        if (base == null || base.isEmpty()) {
            return quoted.toString();
        }
        return base.replaceAll("/+$", "") + new URL(quoted.toString()).getFile();
    }
}
