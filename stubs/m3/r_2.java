// Stand-in for Play Billing's acknowledgement call: marks the owned purchase with the token acknowledged.
package m3;

import com.android.billingclient.api.b_2;

import java.util.concurrent.Callable;

public final class r_2 implements Callable<Object> {
    private final m3.b_2 client;
    private final dc.m_2 params;
    private final a_2 listener;

    // kind is the shrunk call's number; acknowledgement (1) is the only one made.
    public r_2(m3.b_2 client, dc.m_2 params, a_2 listener, int kind) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Object call() {
        com.android.billingclient.api.a_2 result = client.acknowledge(params.a) ? b_2.OK : b_2.ITEM_NOT_OWNED;
        client.R0().post(() -> listener.d(result));
        return null;
    }
}
