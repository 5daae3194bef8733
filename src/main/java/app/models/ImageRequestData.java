/*
 * Value object whose equals and hashCode cover all five fields, so it can act as a lookup key for
 * generated images. Being Serializable, it can be put in an Intent or Bundle.
 */
package app.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/** One AI generate request: the prompt and the choices it is made with. Equal requests give equal images. */
public final class ImageRequestData implements Serializable {
    public final String prompt;
    public final String style;
    public final String resolution;
    public final String version;
    /** The chosen advanced option values. */
    public final ArrayList<String> options;

    public ImageRequestData(String prompt, String style, String resolution, String version, ArrayList<String> options) {
        this.prompt = prompt;
        this.style = style;
        this.resolution = resolution;
        this.version = version;
        this.options = options;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ImageRequestData)) {
            return false;
        }
        ImageRequestData data = (ImageRequestData) other;
        // prompt and options are dereferenced directly and must be non-null on this side, while
        // style, resolution and version may be null. List equality is order-sensitive, so the same
        // values chosen in another order make a different request.
        return prompt.equals(data.prompt) && Objects.equals(style, data.style) && Objects.equals(resolution, data.resolution)
                && Objects.equals(version, data.version) && options.equals(data.options);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal requests always give equal hashes.
        return Objects.hash(prompt, style, resolution, version, options);
    }
}
