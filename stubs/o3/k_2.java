// Stand-in for Volley's ParseError (shrunk o3.k_2): an answer that could not be parsed.
package o3;

public class k_2 extends s_2 {
    public k_2(Throwable cause) {
        super(cause);
    }
}
