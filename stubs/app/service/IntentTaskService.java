// Stand-in for Firebase Messaging's intent service: finishes an intent once its work is done.
package app.service;

import android.content.Intent;

public interface IntentTaskService {
    void finishIntent(Intent intent);
}
