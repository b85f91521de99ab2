/*
 * Runnable that dispatches to a d_2 callback by mode: 0 calls g() and any other value calls f().
 * BillingManager.runWhenReady and PurchaseLauncher post it with mode 0 on the main handler.
 */
package app.settings;

public final class CallbackRunnable implements Runnable {

    public final int mode;
    public final com.bumptech.glide.d_2 callback;

    public CallbackRunnable(com.bumptech.glide.d_2 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                callback.g();
                return;
            default: {
                callback.f();
                return;
            }
        }
    }
}
