// Stand-in for Play Billing's BillingClientStateListener: told when the client has connected, or lost the store service.
package m3;

public interface c_2 {
    void e(com.android.billingclient.api.a_2 result);

    void onBillingServiceDisconnected();
}
