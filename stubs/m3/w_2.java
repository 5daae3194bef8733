// Stand-in for Play Billing's log entry factory.
package m3;

import com.google.android.gms.internal.play_billing.zzga;

public final class w_2 {
    public static zzga a(int reason, int operation, com.android.billingclient.api.a_2 result) {
        return new zzga(reason, operation, result);
    }
}
