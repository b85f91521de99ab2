/*
 * Connects EditActivity to a billing callback whose j method does not use the product string it is
 * given.
 */
package app.ui;

import com.pelmetec.widgets.activity.EditActivity;

/**
 * EditActivity's billing listener: a purchase refreshes the save button.
 */
public final class BillingStateListener extends com.bumptech.glide.e_2 {
    public final EditActivity activity;
    public final int kind;

    public BillingStateListener(EditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void j(String product) {
        // Whatever product is named, the activity decides how the save button looks now.
        activity.updateSaveButton();
    }
}
