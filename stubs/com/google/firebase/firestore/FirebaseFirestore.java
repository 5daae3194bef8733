// Stand-in for Cloud Firestore: documents are kept on the device, one SharedPreferences file per collection.
package com.google.firebase.firestore;

import android.app.ActivityThread;

public final class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    // Its documents live in the app's SharedPreferences "firestore_<name>".
    public CollectionReference collection(String name) {
        return new CollectionReference(ActivityThread.currentApplication(), name);
    }
}
