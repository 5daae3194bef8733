// Stand-in for Remote Config's ConfigContainer: parameter values by key.
package rb;

import java.util.Map;

public final class e_2 {
    public final Map<String, String> values;

    public e_2(Map<String, String> values) {
        this.values = values;
    }
}
