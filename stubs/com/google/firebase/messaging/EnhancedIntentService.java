// Stand-in for Firebase Messaging's EnhancedIntentService: handles one intent.
package com.google.firebase.messaging;

import android.content.Intent;

public abstract class EnhancedIntentService {
    public abstract void handleIntent(Intent intent);
}
