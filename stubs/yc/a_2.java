// Stand-in for the colour picker's ColorEnvelopeListener (shrunk yc.a_2): hears the picked colour.
package yc;

import wc.b_2;

public interface a_2 {
    void a(b_2 envelope);
}
