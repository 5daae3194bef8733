// Stand-in for Volley's NetworkResponse (shrunk o3.l_2): the HTTP status and body of an answer.
package o3;

public final class l_2 {
    /** The HTTP status code. */
    public final int a;
    /** The body. */
    public final byte[] b;

    public l_2(int a, byte[] b) {
        this.a = a;
        this.b = b;
    }
}
