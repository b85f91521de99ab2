/*
 * Runs a close action and dismisses a wait dialog once an animation ends, unless that animation
 * was cancelled first.
 */
package app.ui;

import android.animation.Animator;

public final class DialogDismissListener implements Animator.AnimatorListener {
    public final WaitDialog dialog;
    public final DialogCloseAction callback;
    /**
     * Set by onAnimationCancel; Animator calls onAnimationEnd after a cancel too, and this flag
     * makes that end call do nothing.
     */
    public boolean cancelled;

    public DialogDismissListener(WaitDialog dialog, DialogCloseAction callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        try {
            // The callback runs before dismiss, while the dialog is still showing; any exception
            // from either is caught and dropped.
            if (!cancelled && dialog.isShowing()) {
                this.callback.perform();
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
