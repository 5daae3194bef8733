// Stand-in for Firebase Performance's Timer reading taken by a gauge collector.
package nb;

public final class j_2 {
}
