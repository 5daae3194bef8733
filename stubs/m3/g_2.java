// Stand-in for Play Billing's ProductDetailsResponseListener.
package m3;

import java.util.ArrayList;

public interface g_2 {
    void f(com.android.billingclient.api.a_2 result, ArrayList<f> details);
}
