/*
 * Holds a fixed name and URL; file starts null and is the only field that can change.
 */
package model;

import java.io.File;
import java.net.URL;

/** A font of the font catalogue: its name, where it is served, and its downloaded file once cached. */
public final class FontItem {
    public final String name;
    public final URL url;
    public File file;

    public FontItem(String name, URL url) {
        this.name = name;
        this.url = url;
    }
}
