/*
 * Rebuilds a bit set from the whole chip group whenever any one chip toggles. The stored value
 * therefore always matches every chip on screen, not just the one that changed. The result is
 * written under the open tab's key, and the preview is refreshed.
 */
package app.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.pelmetec.widgets.activity.EditActivity;

/**
 * Type 3 editor: the stored int is the OR of the checked chips' values.
 */
public final class FlagChipListener implements CompoundButton.OnCheckedChangeListener {
    public final EditActivity activity;
    public final ChipGroup chipGroup;

    public FlagChipListener(EditActivity activity, ChipGroup chipGroup) {
        this.activity = activity;
        this.chipGroup = chipGroup;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int flags = 0;
        // Each checked chip's Integer tag is ORed in; for example, checked chips tagged 1 and 4
        // give 5, and no checked chip gives 0.
        for (int i = 0; i < chipGroup.getChildCount(); i++) {
            View child = chipGroup.getChildAt(i);
            if (((Chip) child).isChecked()) {
                flags |= (Integer) child.getTag();
            }
        }
        activity.widgetPreference.putInt(activity.selectedTab, flags);
        activity.clearResetButton();
        activity.refreshPreview();
    }
}
