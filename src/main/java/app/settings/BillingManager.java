/*
 * Keeps one billing manager per process and turns billing results into callbacks run on the main
 * looper. getInstance builds the client once and replaces the listener on every call. c checks
 * each purchase's signature. Acknowledged purchases record their product ids in consumedTokens and
 * post a DispatchRunnable per product, unacknowledged ones hand their token to billingClient.a,
 * and pending or unverified ones post ListenerRunnable mode 2. runWhenReady gates d_2 callbacks on
 * the client being ready.
 */
package app.settings;

import B0.D_2;

import app.dispatch.DispatchRunnable;
import app.security.SignatureVerifier;
import app.ui.PurchaseCallback;
import app.widgets.store.WidgetStore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class BillingManager implements B0.m_2 {

    public static BillingManager instance;
    /**
     * Every post goes to the main looper, so listener and callback code runs on the main thread
     * even when c is called from another thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so product ids persist across getInstance calls and listeners; this class only ever
     * adds entries.
     */
    public static final ArrayList consumedTokens = new ArrayList<>();
    public B0.c_2 billingClient;
    /**
     * Replaced by every getInstance call and read when each notification is built, so results go
     * to the latest caller's listener.
     */
    public com.bumptech.glide.e_2 listener;
    /**
     * Set by the first runWhenReady that finds the client not ready, and never reset in this
     * class, so later not-ready calls go straight to callback.d().
     */
    public boolean connecting;

    /**
     * Only the first call uses context; later calls return the same object and just swap the
     * listener. Example: getInstance(ctxA, L1) then getInstance(ctxB, L2) gives one manager whose
     * client was built from ctxA and whose listener is L2.
     */
    public static BillingManager getInstance(Context context, com.bumptech.glide.e_2 listener) {
        if (instance == null) {
            BillingManager billingManager = new BillingManager();
            instance = billingManager;
            B0.b_2 newBuilder = new B0.b_2(context);
            newBuilder.c = billingManager;
            newBuilder.b = new j3.b_2(1);
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if ((BillingManager) newBuilder.c == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if ((j3.b_2) newBuilder.b == null) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            ((j3.b_2) newBuilder.b).getClass();
            B0.c_2 client;
            if ((BillingManager) newBuilder.c != null) {
                j3.b_2 pendingPurchasesParams = (j3.b_2) newBuilder.b;
                BillingManager purchasesListener = (BillingManager) newBuilder.c;
                if (newBuilder.a()) {
                    client = new D_2(pendingPurchasesParams, context, purchasesListener, newBuilder);
                } else {
                    client = new B0.c_2(pendingPurchasesParams, context, purchasesListener, newBuilder);
                }
            } else {
                j3.b_2 pendingPurchasesParams = (j3.b_2) newBuilder.b;
                if (newBuilder.a()) {
                    client = new D_2(pendingPurchasesParams, context, newBuilder);
                } else {
                    client = new B0.c_2(pendingPurchasesParams, context, newBuilder);
                }
            }
            billingManager.billingClient = client;
            BillingManager current = instance;
            current.getClass();
            // The first call already runs runWhenReady, so if the client is not ready then,
            // connecting is set and other runWhenReady calls reach callback.d() until isReady() is
            // true.
            current.runWhenReady(new PurchaseCallback(1, current));
        }

        BillingManager billingManager = instance;
        billingManager.listener = listener;
        return billingManager;
    }

    public static boolean isSupported() {
        return true;
    }

    /** Called by the billing client with the result of a purchase flow. */
    public final void c(shared.ResponseResult billingResult, List purchases) {
        // Outcome by code: 0 with a list processes each purchase; 0 with a null list, and any code
        // other than 0 or 1, posts mode 2; code 1 posts mode 1.
        int responseCode = billingResult.responseCode;
        Handler handler = mainHandler;
        if (responseCode == 0 && purchases != null) {
            Iterator it = purchases.iterator();

            while (true) {
                while (it.hasNext()) {
                    shared.PurchaseRecord purchase = (shared.PurchaseRecord) it.next();
                    String signedData = purchase.originalJson;
                    JSONObject purchaseJson = purchase.json;
                    String signature = purchase.signature;
                    // Rebuilt from literal pieces for every purchase and checked against
                    // originalJson, the raw signed string, rather than the parsed json object.
                    String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAozLl6SvRNPD2LZsn7cNI6bRa"
                            .concat("+C/0WqnF/vZkusCTi0E4T8hs8TqiprZCEwC1N5l8uofCNJiVu7tsBQS5RR4E6O")
                            .concat("+bT8IZhI/XX+Gwas3Aq3bfwN34Tv/bPZunjIe3iNHFsig2kAh2uEzWYndV5J7Q2Y")
                            .concat("/4UqpTm3LyLbt9yBNkgn+JvrxaTK7g71CnlVxr9hGvZXww2o")
                            .concat("/LJkhUPzrMog2lLo7uGPUQSfL0JK5mTyifbs79wsqKps/aUtAYfN8CTUtETlqcYuGxVQoDfmaC")
                            .concat("JgfLBgWFeosRQABDlHjONCIWaAmZCD")
                            .concat("hFaEKjeec7llO4wQ3/KtdZyJU9WTphlKAY6LppKQIDAQAB");
                    boolean verifySignature = false;
                    // An IOException leaves verifySignature false, so it is reported like a bad
                    // signature, with ListenerRunnable mode 2.
                    try {
                        verifySignature = SignatureVerifier.verifyPurchase(key, signedData, signature);
                    } catch (IOException ignored) {
                    }

                    if (verifySignature) {
                        int purchaseState;
                        // 4 marks a pending purchase
                        if (purchaseJson.optInt("purchaseState", 1) == 4) {
                            purchaseState = 2;
                        } else {
                            purchaseState = 1;
                        }
                        if (purchaseState == 1) {
                            // A missing acknowledged field defaults to true, so such a purchase is
                            // treated as acknowledged and its token is not sent to
                            // billingClient.a.
                            if (purchaseJson.optBoolean("acknowledged", true)) {
                                Iterator it2 = purchase.getProducts().iterator();
                                while (it2.hasNext()) {
                                    String product = (String) it2.next();
                                    // Despite its name, consumedTokens holds product ids from
                                    // purchase.getProducts(), and duplicates are skipped.
                                    ArrayList arrayList = consumedTokens;
                                    if (!arrayList.contains(product)) {
                                        arrayList.add(product);
                                    }
                                }
                                // All ids are recorded before any DispatchRunnable is posted, so
                                // when the listener runs, consumedTokens already holds every
                                // product of the purchase.
                                Iterator it3 = purchase.getProducts().iterator();
                                while (it3.hasNext()) {
                                    String product = (String) it3.next();
                                    final com.bumptech.glide.e_2 current = this.listener;
                                    current.getClass();
                                    handler.post(new DispatchRunnable(current, 4, product));
                                }
                                continue;
                            }
                            String token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                            if (token == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            B0.a_2 consumeParams = new B0.a_2();
                            consumeParams.c = token;
                            this.billingClient.a(consumeParams, new WidgetStore(this, purchase, 18, false));
                            continue;
                        }
                        final com.bumptech.glide.e_2 pendingListener = this.listener;
                        pendingListener.getClass();
                        // Pending purchases share mode 2 with unverified purchases and errors, so
                        // the listener cannot tell them apart by mode.
                        handler.post(new ListenerRunnable(pendingListener, 2));
                        continue;
                    }
                    final com.bumptech.glide.e_2 invalidListener = this.listener;
                    invalidListener.getClass();
                    handler.post(new ListenerRunnable(invalidListener, 2));
                }
                return;
            }
        } else if (responseCode == 1) {
            final com.bumptech.glide.e_2 canceledListener = this.listener;
            canceledListener.getClass();
            handler.post(new ListenerRunnable(canceledListener, 1));
        } else {
            final com.bumptech.glide.e_2 errorListener = this.listener;
            errorListener.getClass();
            handler.post(new ListenerRunnable(errorListener, 2));
        }
    }

    /**
     * Ready: posts CallbackRunnable mode 0, so callback.g() runs later on the main thread. Not
     * ready and not connecting: calls billingClient.e once and returns without running the
     * callback. Not ready while connecting: calls callback.d() at once on the caller's thread.
     */
    public final void runWhenReady(com.bumptech.glide.d_2 callback) {
        if (!billingClient.isReady()) {
            if (!connecting) {
                connecting = true;
                billingClient.e(new WidgetStore(this, callback, 17, false));
                return;
            }
            callback.d();
            return;
        }
        CallbackRunnable callbackRunnable = new CallbackRunnable(callback, 0);
        mainHandler.post(callbackRunnable);
    }
}
