// Stand-in for Remote Config's ConfigGetParameterHandler: reads a parameter from the active values or the defaults.
package rb;

import java.util.regex.Pattern;

public final class h_2 {
    /** Texts that read as true and as false. */
    public static final Pattern e = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern f = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    /** Active values. */
    public final ConfigCache c;
    /** Default values. */
    public final ConfigCache d;

    public h_2(ConfigCache active, ConfigCache defaults) {
        this.c = active;
        this.d = defaults;
    }

    /** The value of key in the cache, or null when the cache or the key is missing. */
    public static String c(ConfigCache cache, String key) {
        e_2 container = cache.c();
        return container == null ? null : container.values.get(key);
    }

    /** Tells the listeners that key was read; no listener is registered here. */
    public void a(e_2 container, String key) {
    }
}
