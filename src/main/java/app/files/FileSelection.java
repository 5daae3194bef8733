/*
 * Holds an array of files together with an index into it; both fields are public and can be
 * changed.
 */
package app.files;

import java.io.File;

public final class FileSelection {
    public File[] files;
    public int index;

    public FileSelection(File[] files, int index) {
        this.files = files;
        this.index = index;
    }
}
