/*
 * Writes the slider's value under the open tab's key on every change, whether or not it came from
 * the user. The value is rounded to the nearest int (12.5 becomes 13), then the reset button is
 * cleared and the preview refreshed.
 */
package app.ui;

import com.google.android.material.slider.Slider;
import com.pelmetec.widgets.activity.EditActivity;

/**
 * Type 1 editor: the slider's value is stored under the open tab's key.
 */
public final class SliderChangeListener implements Slider.OnChangeListener {
    public final EditActivity activity;
    public final int kind;

    public SliderChangeListener(EditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        activity.widgetPreference.putInt(activity.selectedTab, Math.round(value));
        activity.clearResetButton();
        activity.refreshPreview();
    }
}
