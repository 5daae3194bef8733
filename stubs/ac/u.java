// Stand-in for Firestore's protobuf Value: A() gives its map contents.
package ac;

public interface u {
    Object A();
}
