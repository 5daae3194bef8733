// Stand-in for Firebase Messaging's EnhancedIntentService: handles one intent.
package com.google.firebase.messaging;

import android.content.Intent;

public abstract class EnhancedIntentService {
    /** Start mode of the service. */
    public static int f;

    public abstract void handleIntent(Intent intent);
}
