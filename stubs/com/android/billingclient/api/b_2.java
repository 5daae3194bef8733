// Stand-in for Play Billing's BillingResults: the results the billing stand-in answers with.
package com.android.billingclient.api;

public final class b_2 {
    public static final a_2 OK = new a_2(0, "");
    public static final a_2 USER_CANCELED = new a_2(1, "User canceled the purchase flow.");
    public static final a_2 SERVICE_TIMEOUT = new a_2(-3, "Timeout communicating with service.");
    public static final a_2 ITEM_NOT_OWNED = new a_2(8, "Item is not owned by the user.");
    public static final a_2 ERROR = new a_2(6, "An internal error occurred.");
    // The client does not support acknowledging purchases.
    public static final a_2 b = new a_2(-2, "Client does not support acknowledging purchases.");
    // An empty purchase token.
    public static final a_2 g = new a_2(5, "Invalid purchase token.");
    // The client is not connected.
    public static final a_2 j = new a_2(-1, "Service connection is disconnected.");
}
