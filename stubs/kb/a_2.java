// Stand-in for Firebase Performance's PerfSession handed to the session manager.
package kb;

public final class a_2 {
}
