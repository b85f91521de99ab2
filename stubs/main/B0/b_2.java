// Stand-in for Play Billing's BillingClient.Builder: pending-purchases params and purchases listener.
package B0;

import android.content.Context;

public class b_2 {
    public Object b;
    public Object c;

    public b_2(Context context) {
    }

    // whether the alternative-billing client is wanted; this builder never asks for it
    public boolean a() {
        return false;
    }
}
