// Stand-in for Firebase Analytics: logs each event and keeps it in a list that tests read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    // Every logged event, oldest first: the event name and its parameters (null when none).
    public static final List<Pair<String, Bundle>> events = Collections.synchronizedList(new ArrayList<>());

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    // logEvent(name, params), with the arguments reversed as the app calls it.
    public void a(Bundle params, String name) {
        Log.d("FirebaseAnalytics", "Logging event: " + name + (params == null ? "" : " " + params));
        events.add(new Pair<>(name, params));
    }
}
