package app.ui;

import android.view.View;

import com.pelmetec.widgets.activity.EditActivity;

import java.util.Map;

/**
 * Type 6 editor: one alignment button; its entry maps the button id to the alignment code
 * (-11..-19) stored under the open tab's key.
 */
public final class AlignClickListener implements View.OnClickListener {
    public final EditActivity activity;
    public final int kind;
    public final Map.Entry entry;

    public AlignClickListener(EditActivity activity, int kind, Map.Entry entry) {
        this.activity = activity;
        this.kind = kind;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        activity.widgetPreference.putInt(activity.selectedTab, (Integer) entry.getValue());
        activity.clearResetButton();
        activity.refreshPreview();
    }
}
