// Stand-in for a library value handed to gd.b_2's step.
package gd;

public final class a_2 {
}
