// Stand-in for Play Billing's PurchasesResponseListener: the owned purchases of one product type.
package m3;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface h_2 {
    void a(com.android.billingclient.api.a_2 result, List<Purchase> purchases);
}
