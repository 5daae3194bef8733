// Stand-in for Firebase Performance's component registrar: traces are timed by Trace alone, so it creates no component.
package com.google.firebase.perf;

import components.ComponentLookup;
import components.QualifiedKey;

public final class FirebasePerfRegistrar {
    // The performance component factory: no component here.
    public static Object b(QualifiedKey executorKey, ComponentLookup lookup) {
        return null;
    }
}
