// Stand-in for Play Billing's ProxyBillingActivityV2: the activity that hands a store dialog's result back to the client.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public final class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver K;
}
