// Stand-in for the app's servers (the imaging hosts, the gateway, the replace host and the catalogue
// hosts): one HTTP server on loopback that answers each endpoint by its path, whatever the host, and
// computes every answer from the request.
//
// Start: StandInServer.start() starts it once, sets the system property "app.server.base"
// (RequestQueue.BASE_PROPERTY) to its base address so that every request goes there, and
// returns that address.
// Register an endpoint: in your own file in this package, write a static method such as
//     static void register() {
//         StandInServer.register("/filters_v1", call -> ...);        // one path
//         StandInServer.register("/stickers/", call -> ...);         // every path under it
//     }
// and add one call to it in registerAll() below. An endpoint reads call.path, call.body,
// call.query("name") and call.header("Session-ID"), and returns the body of a 200 answer, or throws
// new StandInServer.Status(code) to answer with that HTTP status. Any other exception answers 400.
// Endpoints run outside the app's class loader: use plain Java (ImageOps for pixels), not android.*.
package server;

import com.android.volley.RequestQueue;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StandInServer {
    /** Answers one path. */
    @FunctionalInterface
    public interface Endpoint {
        byte[] answer(Call call) throws Exception;
    }

    /** One request as an endpoint sees it. */
    public static final class Call {
        public final String path;
        public final byte[] body;
        private final Map<String, String> query = new HashMap<>();
        private final HttpExchange exchange;

        Call(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        /** The query parameter, or null when absent. */
        public String query(String name) {
            return query.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    /** Thrown by an endpoint to answer with an HTTP error status. */
    public static final class Status extends RuntimeException {
        public final int code;

        public Status(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }

    private static final Map<String, Endpoint> ENDPOINTS = new ConcurrentHashMap<>();
    private static String base;

    public static void register(String path, Endpoint endpoint) {
        ENDPOINTS.put(path, endpoint);
    }

    /** Starts the server once, points the app's requests at it and returns its base address. */
    public static synchronized String start() throws IOException {
        if (base == null) {
            registerAll();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StandInServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stand-in-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty(RequestQueue.BASE_PROPERTY, base);
        return base;
    }

    /** The endpoints of each file in this package; a new file adds the call to its register() here. */
    private static void registerAll() {
        ImagingEndpoints.register();
        AiEndpoints.register();
        EditorEndpoints.register();
        BackgroundEndpoints.register();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] answer;
        try {
            Endpoint endpoint = find(exchange.getRequestURI().getPath());
            if (endpoint == null) {
                throw new Status(404);
            }
            answer = endpoint.answer(new Call(exchange, exchange.getRequestBody().readAllBytes()));
        } catch (Status s) {
            status = s.code;
            answer = new byte[0];
        } catch (Exception e) {
            status = 400;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
        exchange.close();
    }

    /** The endpoint of the path, else the one of the longest registered "dir/" prefix. */
    private static Endpoint find(String path) {
        Endpoint endpoint = ENDPOINTS.get(path);
        String best = null;
        if (endpoint == null) {
            for (String key : ENDPOINTS.keySet()) {
                if (key.endsWith("/") && path.startsWith(key) && (best == null || key.length() > best.length())) {
                    best = key;
                }
            }
        }
        return endpoint != null ? endpoint : best == null ? null : ENDPOINTS.get(best);
    }
}
