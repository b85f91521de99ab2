// Stand-in for Play Billing's PendingPurchasesParams: the pending-purchases setting handed to the client.
package j3;

public class b_2 {
    public b_2(int flags) {
    }
}
