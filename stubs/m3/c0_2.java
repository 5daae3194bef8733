// Stand-in for Play Billing's acknowledgement timeout: the store took too long to answer.
package m3;

import com.android.billingclient.api.b_2;

public final class c0_2 implements Runnable {
    private final m3.b_2 client;
    private final a_2 listener;

    public c0_2(m3.b_2 client, a_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        client.W0(w_2.a(24, 3, b_2.SERVICE_TIMEOUT));
        listener.d(b_2.SERVICE_TIMEOUT);
    }
}
