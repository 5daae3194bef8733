// Stand-in for a library class whose deferred step is e_2$a.a.
package id;

public final class e_2 {
}
