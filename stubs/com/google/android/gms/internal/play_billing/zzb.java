// Stand-in for Play Billing's internal helpers: logging and reading a result from an intent.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;

public final class zzb {
    // Logs a warning.
    public static void zzk(String tag, String message) {
        Log.w(tag, message);
    }

    // The billing result that a store activity put into its result intent.
    public static a_2 zze(Intent intent, String tag) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            zzk(tag, "Got null intent!");
            return b_2.ERROR;
        }
        return new a_2(extras.getInt("RESPONSE_CODE", 6), extras.getString("DEBUG_MESSAGE", ""));
    }
}
