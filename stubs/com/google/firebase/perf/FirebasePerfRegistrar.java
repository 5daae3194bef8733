// Stand-in for Firebase Performance's component registrar: traces are timed by Trace alone, so it creates no component.
package com.google.firebase.perf;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;

public final class FirebasePerfRegistrar {
    // The performance component factory: no component here.
    public static Object b(Qualified executorKey, ComponentContainer lookup) {
        return null;
    }
}
