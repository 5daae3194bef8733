// Stand-in for Firebase Messaging's component registrar: there is no messaging service here, so it creates none.
package com.google.firebase.messaging;

import components.ComponentLookup;
import components.QualifiedKey;

public final class FirebaseMessagingRegistrar {
    // The messaging component factory: no component without the service.
    public static Object a(QualifiedKey executorKey, ComponentLookup lookup) {
        return null;
    }
}
