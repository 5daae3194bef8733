/*
 * Immutable holder where only one source is set. The name/URL constructor leaves uri null; the Uri
 * constructor leaves url null and uses the uri's string as the name.
 */
package app.models;

import android.net.Uri;

/**
 * One entry of the image background list: a server background (name and image URL), a picture of
 * the user's own (uri), or one of the fixed tiles "BG_IMAGE_NONE" and "BG_IMAGE_UPLOAD".
 */
public final class BackgroundItem {
    public final String name;
    public final String url;
    public final Uri uri;

    public BackgroundItem(String name, String url) {
        this.name = name;
        this.url = url;
        this.uri = null;
    }

    public BackgroundItem(Uri uri) {
        this.name = uri.toString();
        this.url = null;
        this.uri = uri;
    }
}
