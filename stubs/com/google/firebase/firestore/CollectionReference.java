// Stand-in for Cloud Firestore's CollectionReference: adds documents as JSON under a new id.
package com.google.firebase.firestore;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public final class CollectionReference {
    private final SharedPreferences documents;

    CollectionReference(Context context, String name) {
        documents = context.getSharedPreferences("firestore_" + name, Context.MODE_PRIVATE);
    }

    // Stores the document as a JSON object under a random id.
    public void add(Map data) {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        documents.edit().putString(id, new JSONObject(data).toString()).apply();
        Log.d("Firestore", "Added document " + id);
    }
}
