package app.ui;

import A.ActionDispatcher;

import app.settings.BillingManager;

/**
 * Kind 1 restores purchases: once billing is ready it asks for the owned in-app purchases and
 * hands them to BillingManager through ActionDispatcher.k.
 */
public final class PurchaseCallback extends com.bumptech.glide.d_2 {
    public final int kind;
    public final BillingManager manager;

    public PurchaseCallback(int kind, BillingManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void g() {
        manager.billingClient.f("inapp", new ActionDispatcher(20, this));
    }
}
