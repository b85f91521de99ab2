package app.ui;

import com.pelmetec.widgets.activity.EditActivity;
import com.pelmetec.widgets.activity.ThemeActivity;
import com.pelmetec.widgets.data.ColorPref;

import compat.CompatActivity;
import dialog.AppDialog;
import dialog.ButtonDialog;
import dialog.DialogButtonCallback;

/**
 * Deletes pref when any button other than which == 1 is pressed. Mode 0 expects an EditActivity
 * host and refreshes its preview afterwards. Other modes expect a ThemeActivity and only delete.
 */
public final class ThemeColorCallback extends DialogButtonCallback {
    public final int mode;
    public final CompatActivity host;
    public final ColorPref pref;

    public ThemeColorCallback(CompatActivity host, ColorPref pref, int mode) {
        this.mode = mode;
        this.host = host;
        this.pref = pref;
    }

    @Override
    public final void onButtonClicked(AppDialog dialog, int which) {
        int mode = this.mode;
        ColorPref pref = this.pref;
        CompatActivity host = this.host;
        switch (mode) {
            case 0:
                {
                    ButtonDialog materialDialog = (ButtonDialog) dialog;
                    EditActivity activity = (EditActivity) host;
                    if (which != 1) {
                        activity.widgetStore.deleteColor(pref);
                        int unsetValue = EditActivity.UNSET_VALUE;
                        activity.refreshPreview();
                    }
                    return;
                }
            default:
                {
                    ButtonDialog materialDialog = (ButtonDialog) dialog;
                    if (which != 1) {
                        ((ThemeActivity) host).widgetStore.deleteColor(pref);
                    }
                    return;
                }
        }
    }
}
