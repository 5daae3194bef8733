// Stand-in for Gson's JsonSyntaxException (final in Gson): a JSON parse failure, as a real JsonParseException.
package bc;

import com.google.gson.JsonParseException;

public final class m_2 extends JsonParseException {
    public m_2(String message) {
        super(message);
    }

    public m_2(Throwable cause) {
        super(cause);
    }
}
