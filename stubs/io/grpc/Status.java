// Stand-in for gRPC's Status: whether a call ended well.
package io.grpc;

public interface Status {
    boolean e();
}
