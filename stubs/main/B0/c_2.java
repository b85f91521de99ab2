// Stand-in for Play Billing's BillingClient: connects at once (response 0) to a local store that holds no purchases.
package B0;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import shared.ResponseResult;

public class c_2 {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean ready;

    public c_2(j3.b_2 pendingPurchases, Context context, m_2 purchasesListener, b_2 builder) {
    }

    public c_2(j3.b_2 pendingPurchases, Context context, b_2 builder) {
        this(pendingPurchases, context, null, builder);
    }

    public boolean isReady() {
        return ready;
    }

    // startConnection: setup finishes on the main thread
    public void e(final ConnectionListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onRequestsCleared(new ResponseResult(0));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    // queryPurchasesAsync for a product type: the store holds none (-1 while not connected)
    public void f(String productType, final l_2 listener) {
        final int code = ready ? 0 : -1;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.k(new ResponseResult(code), new ArrayList());
            }
        });
    }

    // consumeAsync: no purchase is owned here, so every token answers 8 (item not owned)
    public void a(a_2 params, final AcknowledgeListener listener) {
        final int code = ready ? 8 : -1;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.dispatchUpdates(new ResponseResult(code));
            }
        });
    }
}
