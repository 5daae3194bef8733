// Stand-in for Firebase Messaging's component registrar: there is no messaging service here, so it creates none.
package com.google.firebase.messaging;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;

public final class FirebaseMessagingRegistrar {
    // The messaging component factory: no component without the service.
    public static Object a(Qualified executorKey, ComponentContainer lookup) {
        return null;
    }
}
