// Stand-in for Play Billing's BillingResult: a response code and its debug message.
package com.android.billingclient.api;

public final class a_2 {
    public final int a;
    public final String b;

    public a_2(int responseCode, String debugMessage) {
        a = responseCode;
        b = debugMessage;
    }
}
