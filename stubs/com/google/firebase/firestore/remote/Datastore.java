// Stand-in for Firestore's Datastore: the response headers worth logging; none are logged here.
package com.google.firebase.firestore.remote;

import java.util.Collections;
import java.util.Set;

public final class Datastore {
    public static final Set<String> WHITE_LISTED_HEADERS = Collections.emptySet();

    private Datastore() {
    }
}
