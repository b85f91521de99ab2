package app.ui;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.chip.ChipGroup;
import com.pelmetec.widgets.activity.EditActivity;
import com.pelmetec.widgets.data.ColorPref;

import editors.EditorHandler;
import listeners.CheckedListener;

/**
 * EditActivity's editor listeners by kind: 0 int chips (type 2), 1 launcher-app chips (type 10),
 * 2 colour click (type 4), 3 colour-picker result (added to the open colour grid).
 */
public final class EditorListener implements CheckedListener, ColorPrefListener, ActivityResultCallback {
    public final EditActivity activity;
    public final int kind;

    public EditorListener(EditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, int checkedId) {
        putChipTag(activity, group, checkedId, kind == 0);
    }

    /**
     * Stores the checked chip's tag (an Integer when intTag, else a String) under the open tab's key.
     */
    public static void putChipTag(EditActivity activity, ChipGroup group, int checkedId, boolean intTag) {
        View chip = group.findViewById(checkedId);
        if (chip == null) {
            return;
        }
        if (intTag) {
            activity.widgetPreference.putInt(activity.selectedTab, (Integer) chip.getTag());
        } else {
            activity.widgetPreference.putString(activity.selectedTab, (String) chip.getTag());
        }
        activity.clearResetButton();
        activity.refreshPreview();
    }

    @Override
    public final void onColorSelected(ColorPref pref) {
        activity.widgetPreference.putColorPref(activity.selectedTab, new ColorPref(pref));
        activity.clearResetButton();
        activity.refreshPreview();
    }

    @Override
    public final void onActivityResult(Object result) {
        ((EditorHandler) activity.currentEditor).addColor((Integer) result);
    }
}
