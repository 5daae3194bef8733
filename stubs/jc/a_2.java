// Stand-in for Gson's JsonReader: the real reader, with b as its lenient flag and n0() as peek.
package jc;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;

public final class a_2 extends JsonReader {
    public boolean b;

    public a_2(Reader in) {
        super(in);
    }

    /** The next token, numbered from 1 (BEGIN_ARRAY) to 10 (END_DOCUMENT). */
    public int n0() throws IOException {
        applyLenient();
        return peek().ordinal() + 1;
    }

    @SuppressWarnings("deprecation")
    public void applyLenient() {
        setLenient(b);
    }
}
