// Stand-in for a library value handed to id.e_2$a's step.
package ld;

public final class d_2 {
}
