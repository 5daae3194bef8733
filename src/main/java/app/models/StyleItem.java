/*
 * Immutable style description. All three fields are strings, and preview is an address to load
 * rather than an image.
 */
package app.models;

/** A style: its name, the AI filter it applies (filter styles only) and its preview image address. */
public final class StyleItem {
    public final String name;
    public final String filterId;
    public final String preview;

    public StyleItem(String name, String filterId, String preview) {
        this.name = name;
        this.filterId = filterId;
        this.preview = preview;
    }
}
