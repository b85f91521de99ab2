/*
 * Routes a view click to one of three handlers chosen by action. For 3, target is treated as a
 * dialog's button set; for 4, a mode controller is closed; for any other value, a toolbar's
 * expanded action view is collapsed. Each branch casts target to the type it expects, so action
 * and target must agree or the cast throws ClassCastException.
 */
package app.ui;

import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import compat.AlertButtons;
import menu.MenuEntry;
import mode.ModeController;
import toolbar.ExpandedMenuHolder;

public final class DispatchClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 3:
                {
                    AlertButtons dialog = (AlertButtons) target;
                    Message positive;
                    Message message;
                    // The clicked view is matched by identity against the positive, negative, then
                    // neutral button, and a button without a stored message yields none.
                    // Message.obtain makes a copy, so the stored template can be sent again on
                    // later clicks.
                    if (view == dialog.positiveButton && (positive = dialog.positiveMessage) != null) {
                        message = Message.obtain(positive);
                    } else {
                        Message negative;
                        if (view == dialog.negativeButton && (negative = dialog.negativeMessage) != null) {
                            message = Message.obtain(negative);
                        } else {
                            Message neutral;
                            if (view == dialog.neutralButton && (neutral = dialog.neutralMessage) != null) {
                                message = Message.obtain(neutral);
                            } else {
                                message = null;
                            }
                        }
                    }
                    if (message != null) {
                        message.sendToTarget();
                    }
                    // Runs on every click in this branch, even for a view that matched no button,
                    // posting what 1 with the dialog as obj.
                    dialog.handler.obtainMessage(1, dialog.dialog).sendToTarget();
                    return;
                }
            case 4:
                ((ModeController) target).close();
                return;
            default:
                {
                    // Either d0 or its expandedItem may be null, and in that case the click does
                    // nothing.
                    ExpandedMenuHolder menu = ((Toolbar) target).d0;
                    MenuEntry actionView;
                    if (menu == null) {
                        actionView = null;
                    } else {
                        actionView = menu.expandedItem;
                    }
                    if (actionView != null) {
                        actionView.collapseActionView();
                    }
                    return;
                }
        }
    }
}
