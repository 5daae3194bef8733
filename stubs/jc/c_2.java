// Stand-in for Gson's MalformedJsonException; the real reader reports malformed JSON as an IOException.
package jc;

import java.io.IOException;

public final class c_2 extends IOException {
}
