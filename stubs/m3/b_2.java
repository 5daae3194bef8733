// Stand-in for Play Billing's BillingClient: offers the products of billing_catalogue.json, but nobody has
// paid: no purchase is owned and a purchase flow ends cancelled by the user. Only a test's own call,
// recordPurchase, makes a product owned.
package m3;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzga;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class b_2 {
    private static final String TAG = "BillingClient";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "billing");
        thread.setDaemon(true);
        return thread;
    });
    // The purchases owned on this device, per application instance, and the clients to tell of new ones.
    private static final Map<Context, List<Purchase>> OWNED = new WeakHashMap<>();
    private static final Map<b_2, Boolean> CONNECTED = new WeakHashMap<>();
    private static JSONObject catalogue;

    private final Context app;
    private final i_2 purchasesUpdatedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;
    // Whether the store supports acknowledging purchases: so once connected.
    public volatile boolean n;

    public b_2(gb.b_2 options, Context context, i_2 purchasesUpdatedListener) {
        this.app = context.getApplicationContext();
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    // Test only: records that the user bought productId (renewing if a subscription is autoRenewing), then
    // tells each connected client of this application. Nothing else makes a purchase.
    public static void recordPurchase(String productId, boolean autoRenewing) {
        JSONObject product = catalogue().optJSONObject("products").optJSONObject(productId);
        if (product == null) {
            throw new IllegalArgumentException("Unknown product " + productId);
        }
        Context app = ActivityThread.currentApplication();
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA." + UUID.randomUUID())
                    .put("packageName", app.getPackageName())
                    .put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("acknowledged", false)
                    .put("autoRenewing", autoRenewing && "subs".equals(product.optString("type")));
            synchronized (OWNED) {
                List<Purchase> owned = owned(app);
                owned.removeIf(purchase -> productId.equals(purchase.c.optString("productId")));
                // No signature is attached, unlike purchases from Play Billing, which come signed
                // by the store.
                owned.add(new Purchase(json));
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        List<b_2> clients;
        synchronized (CONNECTED) {
            clients = new ArrayList<>(CONNECTED.keySet());
        }
        for (b_2 client : clients) {
            if (client.app == app) {
                client.handler.post(() -> client.purchasesUpdatedListener.g(com.android.billingclient.api.b_2.OK));
            }
        }
    }

    // startConnection
    public void Q0(c_2 listener) {
        // Ready at once with no service bound, and the listener is not kept, so
        // onBillingServiceDisconnected never comes; Play Billing's client binds to the Play Store
        // service and can report a failed setup or a later disconnect.
        ready = true;
        n = true;
        synchronized (CONNECTED) {
            CONNECTED.put(this, Boolean.TRUE);
        }
        handler.post(() -> listener.e(com.android.billingclient.api.b_2.OK));
    }

    // isReady
    public boolean M0() {
        return ready;
    }

    // queryProductDetailsAsync: the catalogue's products of the asked ids and types.
    public void O0(j_2 params, g_2 listener) {
        // Products come only from the bundled catalogue with its one currency; Play's details
        // carry the store's prices for the user's country.
        ArrayList<f> details = new ArrayList<>();
        JSONObject products = catalogue().optJSONObject("products");
        String currency = catalogue().optString("currency");
        for (j_2.b_2 asked : params.products) {
            JSONObject product = products.optJSONObject(asked.productId);
            if (ready && product != null && product.optString("type").equals(asked.productType)) {
                details.add(new f(asked.productId, product, currency));
            }
        }
        com.android.billingclient.api.a_2 result = ready ? com.android.billingclient.api.b_2.OK : com.android.billingclient.api.b_2.j;
        handler.post(() -> listener.f(result, details));
    }

    // queryPurchasesAsync: the owned purchases of the asked type.
    public void P0(k_2 params, h_2 listener) {
        List<Purchase> purchases = new ArrayList<>();
        JSONObject products = catalogue().optJSONObject("products");
        synchronized (OWNED) {
            for (Purchase purchase : owned(app)) {
                JSONObject product = products.optJSONObject(purchase.c.optString("productId"));
                if (ready && product.optString("type").equals(params.productType)) {
                    purchases.add(purchase);
                }
            }
        }
        com.android.billingclient.api.a_2 result = ready ? com.android.billingclient.api.b_2.OK : com.android.billingclient.api.b_2.j;
        handler.post(() -> listener.a(result, purchases));
    }

    // launchBillingFlow: there is no store screen here, so the flow ends as if the user cancelled it.
    public com.android.billingclient.api.a_2 N0(Activity activity, d_2 params) {
        if (!ready) {
            return com.android.billingclient.api.b_2.j;
        }
        for (d_2.b_2 product : params.products) {
            Log.d(TAG, "Purchase flow for " + product.details.c + " (" + product.offerToken + ") cancelled");
        }
        handler.post(() -> purchasesUpdatedListener.g(com.android.billingclient.api.b_2.USER_CANCELED));
        return com.android.billingclient.api.b_2.OK;
    }

    // Runs a store call off the main thread; onTimeout runs on callbackHandler if it has not ended in time.
    public Future<?> V0(Callable<?> call, long timeoutMs, Runnable onTimeout, Handler callbackHandler) {
        Future<?> future = EXECUTOR.submit(call);
        callbackHandler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMs);
        return future;
    }

    // The handler that results are delivered on.
    public Handler R0() {
        return handler;
    }

    // The result when a store call could not be started.
    public com.android.billingclient.api.a_2 T0() {
        return com.android.billingclient.api.b_2.j;
    }

    // Logs how a store call ended.
    public void W0(zzga entry) {
        Log.d(TAG, entry.toString());
    }

    // Marks the owned purchase with this token acknowledged; false when none has it.
    boolean acknowledge(String purchaseToken) {
        synchronized (OWNED) {
            for (Purchase purchase : owned(app)) {
                if (purchaseToken.equals(purchase.c.optString("purchaseToken"))) {
                    try {
                        purchase.c.put("acknowledged", true);
                    } catch (org.json.JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private static List<Purchase> owned(Context app) {
        return OWNED.computeIfAbsent(app, key -> new ArrayList<>());
    }

    private static synchronized JSONObject catalogue() {
        if (catalogue == null) {
            try (InputStream in = b_2.class.getResourceAsStream("billing_catalogue.json")) {
                catalogue = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("billing_catalogue.json is missing", e);
            }
        }
        return catalogue;
    }
}
