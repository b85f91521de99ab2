/*
 * Complements the change listener: nothing happens while the thumb is dragged, and on release the
 * preview is redrawn once from the stored value.
 */
package app.ui;

import com.google.android.material.slider.Slider;
import com.pelmetec.widgets.activity.EditActivity;

/**
 * Type 1 editor: the preview is redrawn when the slider is let go.
 */
public final class SliderTouchListener implements Slider.OnSliderTouchListener {
    public final EditActivity activity;
    public final int kind;

    public SliderTouchListener(EditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onStartTrackingTouch(Slider slider) {
    }

    @Override
    public final void onStopTrackingTouch(Slider slider) {
        activity.refreshPreview();
    }
}
