// Stand-in for Guava's ImmutableList (shrunk): a list that cannot change.
package u8;

import java.util.AbstractList;

public final class u<E> extends AbstractList<E> {
    private final Object[] elements;

    /**
     * Accepts null elements, unlike Guava's ImmutableList factories, which throw
     * NullPointerException for any null; here only n_2.k checks for null.
     */
    u(Object... elements) {
        this.elements = elements.clone();
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        return (E) elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}
