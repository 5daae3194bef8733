// Stand-in for Play Billing's AcknowledgePurchaseResponseListener.
package m3;

public interface a_2 {
    void d(com.android.billingclient.api.a_2 result);
}
