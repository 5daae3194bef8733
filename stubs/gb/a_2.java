// Stand-in for Firebase Performance's AndroidLogger: the logger type that the performance collectors hold.
package gb;

public final class a_2 {
}
