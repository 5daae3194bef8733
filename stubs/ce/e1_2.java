// Stand-in for gRPC's Status: whether a call ended well.
package ce;

public interface e1_2 {
    boolean e();
}
