package app.ui;

import com.pelmetec.widgets.activity.EditActivity;
import com.pelmetec.widgets.activity.ThemeActivity;
import com.pelmetec.widgets.data.ColorPref;

import compat.CompatActivity;
import dialog.AppDialog;
import dialog.DialogButtonCallback;

/**
 * Deletes pref when the bar closes any way other than its undo action (which == 1). Mode 0 expects
 * an EditActivity host and refreshes its preview afterwards. Other modes expect a ThemeActivity and
 * only delete.
 */
public final class DeleteColorCallback extends DialogButtonCallback {
    public final int mode;
    public final CompatActivity host;
    public final ColorPref pref;

    public DeleteColorCallback(CompatActivity host, ColorPref pref, int mode) {
        this.mode = mode;
        this.host = host;
        this.pref = pref;
    }

    @Override
    public final void onButtonClicked(AppDialog dialog, int which) {
        switch (mode) {
            case 0:
                {
                    EditActivity activity = (EditActivity) host;
                    if (which != 1) {
                        activity.widgetStore.deleteColor(pref);
                        activity.refreshPreview();
                    }
                    return;
                }
            default:
                {
                    if (which != 1) {
                        ((ThemeActivity) host).widgetStore.deleteColor(pref);
                    }
                    return;
                }
        }
    }
}
