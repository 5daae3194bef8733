/*
 * Wraps the list of ExpandImage pairs in one immutable reference.
 */
package app.models;

import java.util.List;

/** The images of an expand answer. */
public final class ExpandResult {
    public final List<ExpandImage> images;

    public ExpandResult(List<ExpandImage> images) {
        this.images = images;
    }
}
