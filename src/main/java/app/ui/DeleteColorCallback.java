package app.ui;

import com.pelmetec.widgets.activity.EditActivity;
import com.pelmetec.widgets.activity.ThemeActivity;
import com.pelmetec.widgets.data.ColorPref;

import compat.CompatActivity;
import dialog.AppDialog;
import dialog.DialogButtonCallback;

/**
 * Deletes pref unless the undo action closed the bar (event 1). Mode 0 expects an EditActivity
 * host and refreshes its preview afterwards. Other modes expect a ThemeActivity and only delete.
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
    public final void onDismissed(AppDialog dialog, int event) {
        switch (mode) {
            case 0:
                {
                    EditActivity activity = (EditActivity) host;
                    if (event != 1) {
                        activity.widgetStore.deleteColor(pref);
                        activity.refreshPreview();
                    }
                    return;
                }
            default:
                {
                    if (event != 1) {
                        ((ThemeActivity) host).widgetStore.deleteColor(pref);
                    }
                    return;
                }
        }
    }
}
