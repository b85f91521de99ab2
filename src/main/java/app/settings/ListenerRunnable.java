/*
 * Runnable that notifies an e_2 listener by mode: 0 calls i(), while 1 and every other value only
 * call getClass(), which throws NullPointerException for a null listener. BillingManager posts it
 * with modes 1 and 2.
 */
package app.settings;

public final class ListenerRunnable implements Runnable {

    public final int mode;
    public final com.bumptech.glide.e_2 listener;

    public ListenerRunnable(com.bumptech.glide.e_2 listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                listener.i();
                return;
            case 1: {
                listener.getClass();
                return;
            }
            default: {
                listener.getClass();
                return;
            }
        }
    }
}
