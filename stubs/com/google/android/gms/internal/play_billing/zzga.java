// Stand-in for Play Billing's internal log entry: why and where a billing call ended with its result.
package com.google.android.gms.internal.play_billing;

import com.android.billingclient.api.a_2;

public final class zzga {
    public final int reason;
    public final int operation;
    public final a_2 result;

    public zzga(int reason, int operation, a_2 result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    @Override
    public String toString() {
        return "reason " + reason + ", operation " + operation + ": " + result.a + " " + result.b;
    }
}
