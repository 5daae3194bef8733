// Stand-in for Firestore's Datastore: the response headers worth logging; none are logged here.
package qa;

import java.util.Collections;
import java.util.Set;

public final class i_2 {
    public static final Set<String> d = Collections.emptySet();

    private i_2() {
    }
}
