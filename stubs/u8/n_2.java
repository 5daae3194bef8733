// Stand-in for Guava's ImmutableList factory (shrunk).
package u8;

public final class n_2 {
    // ImmutableList.of(element)
    public static <E> u<E> k(E element) {
        if (element == null) {
            throw new NullPointerException("element");
        }
        return new u<>(element);
    }
}
