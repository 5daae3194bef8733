// Stand-in for Play Billing's BillingFlowParams: the products (details and offer token) that a purchase flow is for.
package m3;

import java.util.ArrayList;

public final class d_2 {
    final ArrayList<b_2> products;

    d_2(ArrayList<b_2> products) {
        this.products = products;
    }

    public static final class a_2 {
        public ArrayList<b_2> a;

        public d_2 a() {
            return new d_2(a);
        }
    }

    // BillingFlowParams.ProductDetailsParams
    public static final class b_2 {
        final f details;
        final String offerToken;

        public b_2(a_2 builder) {
            details = builder.a;
            offerToken = builder.b;
        }

        public static final class a_2 {
            public f a;
            public String b;
        }
    }
}
