// Stand-in for Play Billing's QueryProductDetailsParams: the products to look up, each an id and a type ("subs" or "inapp").
package m3;

import java.util.List;

public final class j_2 {
    final List<b_2> products;

    public j_2(a_2 builder) {
        products = builder.products;
    }

    public static final class a_2 {
        private List<b_2> products;

        // setProductList
        public a_2 a(List<b_2> productList) {
            products = productList;
            return this;
        }
    }

    // QueryProductDetailsParams.Product
    public static final class b_2 {
        final String productId;
        final String productType;

        b_2(a_2 builder) {
            productId = builder.a;
            productType = builder.b;
        }

        public static final class a_2 {
            public String a;
            public String b;

            /**
             * Unlike Play Billing, builds without throwing when the id or type is unset.
             */
            public b_2 a() {
                return new b_2(this);
            }
        }
    }
}
