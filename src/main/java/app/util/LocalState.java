/*
 * Holds one lazily created shared instance whose fields are a mutable string-to-string map and a
 * version number starting at 1.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

public final class LocalState {

    public static LocalState instance;

    public Map<String, String> entries = new HashMap<>();
    public int version = 1;

    public static synchronized LocalState getInstance() {
        if (instance == null) {
            instance = new LocalState();
        }
        return instance;
    }
}
