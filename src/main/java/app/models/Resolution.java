/*
 * Immutable pairing of a size name with its requiresPro flag. The name is only a label here and is
 * not parsed.
 */
package app.models;

/** An output size of AI generate, named "W x H"; some are for Pro users only. */
public final class Resolution {
    public final String name;
    public final boolean requiresPro;

    public Resolution(String name, boolean requiresPro) {
        this.name = name;
        this.requiresPro = requiresPro;
    }
}
