// Stand-in for Play Billing's Purchase: the purchase record as JSON (productId, purchaseToken, purchaseState, acknowledged, autoRenewing).
package com.android.billingclient.api;

import org.json.JSONObject;

public final class Purchase {
    public final JSONObject c;

    /**
     * Takes an already parsed JSON object and no signature, unlike Play Billing's Purchase(String
     * json, String signature), which parses the string itself and throws JSONException.
     */
    public Purchase(JSONObject json) {
        c = json;
    }
}
