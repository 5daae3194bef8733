// Stand-in for Volley's VolleyError (shrunk o3.s_2): a failed request, with the HTTP answer when there was one.
package o3;

public class s_2 extends Exception {
    /** The server's answer (status and body), or null when none arrived. */
    public final l_2 a;

    public s_2(l_2 response) {
        super("HTTP " + response.a);
        this.a = response;
    }

    public s_2(Throwable cause) {
        super(cause);
        this.a = null;
    }
}
