// Stand-in for Firestore's ObjectValue: field values by path, seen as one map value.
package na;

import ac.u;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class m_2 {
    private final Map<Object, u> fields = new LinkedHashMap<>();

    public void g(Object fieldPath, u value) {
        fields.put(fieldPath, value);
    }

    /** The whole object as one value, whose map is the field map. */
    public u b() {
        return () -> fields;
    }

    /** The field mask of a map value: its field paths. */
    public static Set<Object> c(Object mapValue) {
        return new LinkedHashSet<>(((Map<?, ?>) mapValue).keySet());
    }
}
