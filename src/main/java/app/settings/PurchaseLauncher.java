/*
 * Starts a purchase flow once product details are available. g() wraps the details, and their
 * offer token when present, into a single-entry parameter list and calls billingClient.c with the
 * activity. It then reports to the PurchaseCallback: response code 0 posts CallbackRunnable mode 0
 * so callback.g() runs on the main thread, while any other code shows a long toast and calls
 * callback.d() directly. f() calls callback.d() as well.
 */
package app.settings;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.internal.play_billing.zzca;
import com.pelmetec.widgets.R;

import app.ui.PurchaseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PurchaseLauncher extends com.bumptech.glide.f {
    public final BillingManager billing;
    public final Activity activity;
    public final PurchaseCallback callback;

    public PurchaseLauncher(BillingManager billingManager, Activity activity, PurchaseCallback callback) {
        this.billing = billingManager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void f() {
        this.callback.d();
    }

    @Override
    public final void g(B0.i_2 productDetails) {
        ProductDetailsParamsBuilder paramsBuilder = new ProductDetailsParamsBuilder(3, false);
        paramsBuilder.productDetails = productDetails;
        // The offer token is copied only when productDetails.a() and its b field are both
        // non-null; otherwise it is left unset here.
        if (productDetails.a() != null) {
            productDetails.a().getClass();
            String offerToken = productDetails.a().b;
            if (offerToken != null) {
                paramsBuilder.offerToken = offerToken;
            }
        }
        List list = Collections.singletonList(new B0.d_2(paramsBuilder));
        ArrayList productList = new ArrayList<>(list);
        // singletonList always yields one non-null element, so this check and the null scan below
        // pass.
        if (productList.isEmpty()) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        int size = productList.size();
        int i = 0;
        while (i < size) {
            Object obj = productList.get(i);
            i++;
            if ((B0.d_2) obj == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
        }
        B0.e_2 flowParams = new B0.e_2();
        // optString returns an empty string for a missing key, so flowParams.a is true only when
        // the first entry's a.b JSON has a non-empty packageName.
        flowParams.a = !((B0.d_2) productList.get(0)).a.b.optString("packageName").isEmpty();
        // Both isEmpty(null) calls return true, so hasOldPurchase is false and
        // noExternalTransaction is true, and the exception below cannot fire with these arguments.
        boolean hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
        boolean noExternalTransaction = TextUtils.isEmpty(null);
        if (hasOldPurchase && !noExternalTransaction) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        flowParams.b = new E3.f(1);
        flowParams.d = new ArrayList<>();
        flowParams.c = zzca.k(productList);
        B0.c_2 billingClient = this.billing.billingClient;
        Activity activity = this.activity;
        int responseCode = billingClient.c(activity, flowParams).a;
        com.bumptech.glide.d_2 callback = this.callback;
        if (responseCode == 0) {
            BillingManager.mainHandler.post(new CallbackRunnable(callback, 0));
            return;
        }
        // 7: the item is already owned
        if (responseCode == 7) {
            // Toast duration 1 is Toast.LENGTH_LONG; after either toast the callback's d() is
            // called.
            Toast.makeText(activity.getApplicationContext(), (int) R.string.buy_progress_msg, 1).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), (int) R.string.buy_error_msg, 1).show();
        }
        callback.d();
    }
}
