// Stand-in for Firestore's ObjectValue: field values by path, seen as one map value.
package com.google.firebase.firestore.model;

import com.google.firestore.v1.Value;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class ObjectValue {
    private final Map<Object, Value> fields = new LinkedHashMap<>();

    public void g(Object fieldPath, Value value) {
        fields.put(fieldPath, value);
    }

    /** The whole object as one value, whose map is the field map. */
    public Value b() {
        return () -> fields;
    }

    /** The field mask of a map value: its field paths. */
    public static Set<Object> c(Object mapValue) {
        return new LinkedHashSet<>(((Map<?, ?>) mapValue).keySet());
    }
}
