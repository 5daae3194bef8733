// Stand-in for a coroutine library's result value passed to the ad SDK's completion steps.
package cd;

public final class i1_2 {
}
