/*
 * Requests details for one in-app product by id. As a d_2 it can be handed to
 * BillingManager.runWhenReady. CallbackRunnable mode 0 calls g(), which builds a single-entry
 * query of type "inapp" and passes it to the manager's billingClient.d together with a z_2
 * wrapping this fetcher. Other modes call f(), which forwards to callback.e().
 */
package app.settings;

import androidx.fragment.app.z_2;

import com.google.android.gms.internal.play_billing.zzca;

import java.util.ArrayList;
import java.util.HashSet;

public final class ProductDetailsFetcher extends com.bumptech.glide.d_2 {
    public final BillingManager billing;
    public final String productId;
    public final com.bumptech.glide.f callback;

    public ProductDetailsFetcher(BillingManager billingManager, String productId, com.bumptech.glide.f callback) {
        this.billing = billingManager;
        this.productId = productId;
        this.callback = callback;
    }

    @Override
    public final void f() {
        this.callback.e();
    }

    @Override
    public final void g() {
        ArrayList list = new ArrayList<>();
        B0.n_2 productBuilder = new B0.n_2(0);
        String productId = productBuilder.b = this.productId;
        productBuilder.c = "inapp";
        // A null productId throws here, after it was copied into the builder but before any query
        // is built or sent.
        if (productId == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }
        list.add(new B0.o_2(productBuilder));
        w0.b_2 queryBuilder = new w0.b_2(2, false);
        if (list.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet productTypes = new HashSet<>();
        int size = list.size();
        int i = 0;
        while (i < size) {
            Object obj = list.get(i);
            i++;
            B0.o_2 product = (B0.o_2) obj;
            // Types other than "play_pass_subs" are collected; with the single "inapp" entry the
            // set holds one type, so the same-type check below passes.
            if (!"play_pass_subs".equals(product.b)) {
                productTypes.add(product.b);
            }
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        zzca productList = (zzca) (queryBuilder.c = zzca.k(list));
        B0.c_2 billingClient = this.billing.billingClient;
        if (productList == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        billingClient.d(new w0.c_2(queryBuilder), new z_2(2, this));
    }
}
