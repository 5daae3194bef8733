// Stand-in for Firebase components' OptionalProvider: a provider slot filled once, then handed to the waiting handler.
package k9;

import ua.a_2;

public final class r_2 {
    /** The value b holds until the slot is filled. */
    public static final Object d = new Object();

    public a_2.a_3 a;
    public volatile Object b = d;
}
