// Stand-in for Play Billing's QueryPurchasesParams: the product type ("subs" or "inapp") whose purchases to list.
package m3;

public final class k_2 {
    final String productType;

    public k_2(a_2 builder) {
        productType = builder.a;
    }

    public static final class a_2 {
        public String a;
    }
}
