// Stand-in for Play Billing's AcknowledgePurchaseParams: the purchase token to acknowledge.
package dc;

public final class m_2 {
    public String a;
}
