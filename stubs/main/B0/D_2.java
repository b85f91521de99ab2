// Stand-in for Play Billing's alternative-billing client: behaves as the plain client.
package B0;

import android.content.Context;

public class D_2 extends c_2 {
    public D_2(j3.b_2 pendingPurchases, Context context, m_2 purchasesListener, b_2 builder) {
        super(pendingPurchases, context, purchasesListener, builder);
    }

    public D_2(j3.b_2 pendingPurchases, Context context, b_2 builder) {
        super(pendingPurchases, context, builder);
    }
}
