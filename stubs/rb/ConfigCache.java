// Stand-in for Remote Config's ConfigCacheClient: the container of values it holds, or null when it holds none.
package rb;

public final class ConfigCache {
    private e_2 container;

    public e_2 c() {
        return container;
    }
}
