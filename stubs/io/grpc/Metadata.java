// Stand-in for gRPC's Metadata: header keys by index and values by key.
package io.grpc;

import java.util.BitSet;

public abstract class Metadata {
    /** Marshaller of ASCII header values. */
    public static final c_2 d = new c_2();

    /** Number of entries. */
    public int b;

    public abstract byte[] e(int index);

    public abstract Object c(b_2<?> key);

    /** A header key with the marshaller of its value. */
    public static final class b_2<T> {
        public final String name;
        public final c_2 marshaller;

        /**
         * Kept as given, unlike gRPC's Metadata.Key.of, which lower-cases the name and rejects
         * disallowed characters.
         */
        public b_2(String name, c_2 marshaller) {
            this.name = name;
            this.marshaller = marshaller;
        }
    }

    public static final class c_2 {
    }

    /** Characters allowed in header keys. */
    public static final class d_2 {
        public static final BitSet d = new BitSet(128);

        static {
            d.set('0', '9' + 1);
            d.set('a', 'z' + 1);
            d.set('-');
            d.set('_');
            d.set('.');
        }
    }
}
