// Stand-in for a library value handed to id.e_2$a's step.
package kd;

public final class j_2 {
}
