// Stand-in for a library's deferred file step; it has no effect here: no caller in the app reaches it.
package id;

import java.io.File;

public final class f$b {
    private f$b() {
    }

    public static void b(File target, File first, File second) {
    }
}
