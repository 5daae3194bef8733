// Stand-in for a coroutine library's job whose completion step is u$a.f.
package cd;

public final class u {
}
