// Stand-in for Play Billing's PendingPurchasesParams: which pending purchases the client accepts.
package j3;

public class b_2 {
    public final int flags;

    public b_2(int flags) {
        this.flags = flags;
    }
}
