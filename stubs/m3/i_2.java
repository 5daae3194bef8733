// Stand-in for Play Billing's PurchasesUpdatedListener: told when a purchase flow ends or a purchase is made.
package m3;

public interface i_2 {
    void g(com.android.billingclient.api.a_2 result);
}
