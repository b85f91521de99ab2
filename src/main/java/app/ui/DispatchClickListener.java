package app.ui;

import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.pelmetec.widgets.activity.EditActivity;

import compat.AlertButtons;
import menu.MenuEntry;
import mode.ModeController;
import picker.MediaFilter;
import prompt.PromptBuilder;
import toolbar.ExpandedMenuHolder;

/**
 * The type of target depends on action. A mismatched pair fails with ClassCastException when
 * clicked.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public DispatchClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    EditActivity activity = (EditActivity) target;
                    // 0 is PackageManager.PERMISSION_GRANTED. Without the permission, the launcher
                    // asks for coarse location instead of requesting it directly.
                    if (activity.context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0) {
                        EditActivity.requestLocation(activity);
                    } else {
                        activity.locationPermissionLauncher.k("android.permission.ACCESS_COARSE_LOCATION", null);
                    }
                    return;
                }
            case 1:
                {
                    androidx.activity.result.c_2 launcher = ((ColorListHolder) target).mediaLauncher;
                    androidx.activity.result.h_2 request = new androidx.activity.result.h_2();
                    request.a = MediaFilter.DEFAULT;
                    launcher.k(request, null);
                    return;
                }
            case 2:
                ((PromptBuilder) target).create().show();
                return;
            case 3:
                {
                    AlertButtons dialog = (AlertButtons) target;
                    Message positive;
                    Message message;
                    // Message.obtain sends a copy, so the stored message can be reused on later
                    // clicks. A button with no message sends nothing.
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
                    // This is sent on every click, whichever view was clicked, and after any
                    // button message.
                    dialog.handler.obtainMessage(1, dialog.dialog).sendToTarget();
                    return;
                }
            case 4:
                ((ModeController) target).close();
                return;
            // Any action above 4 treats target as a Toolbar and collapses its expanded item, if
            // there is one.
            default:
                {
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
