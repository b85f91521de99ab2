// Stand-in for Material Slider: a SeekBar over a float range with a step, calling change and touch listeners.
package com.google.android.material.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;

public class Slider extends SeekBar {
    public final ArrayList<OnChangeListener> changeListeners = new ArrayList<>();
    public final ArrayList<OnSliderTouchListener> touchListeners = new ArrayList<>();
    public float valueFrom = 0f;
    public float valueTo = 1f;
    public float stepSize = 0f;
    public float value = 0f;
    public boolean updating;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!updating) {
                    value = valueFrom + progress * (valueTo - valueFrom) / getMax();
                    notifyChange(fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                for (int i = 0; i < touchListeners.size(); i++) {
                    touchListeners.get(i).onStartTrackingTouch(Slider.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                for (int i = 0; i < touchListeners.size(); i++) {
                    touchListeners.get(i).onStopTrackingTouch(Slider.this);
                }
            }
        });
    }

    public void setValueFrom(float valueFrom) {
        this.valueFrom = valueFrom;
        update();
    }

    public void setValueTo(float valueTo) {
        this.valueTo = valueTo;
        update();
    }

    public void setStepSize(float stepSize) {
        this.stepSize = stepSize;
        update();
    }

    /**
     * No range or step check is made here; Material's Slider throws IllegalStateException when the
     * value lies outside valueFrom to valueTo or off the step.
     */
    public void setValue(float value) {
        this.value = value;
        update();
        notifyChange(false);
    }

    // step 0 means continuous (1000 positions)
    public void update() {
        float range = valueTo - valueFrom;
        // An empty or reversed range is ignored silently here, while Material's Slider throws
        // IllegalStateException when valueFrom is not below valueTo.
        if (range <= 0) {
            return;
        }
        int steps = stepSize > 0 ? Math.round(range / stepSize) : 1000;
        updating = true;
        setMax(steps);
        setProgress(Math.round((value - valueFrom) / range * steps));
        updating = false;
    }

    public void notifyChange(boolean fromUser) {
        for (int i = 0; i < changeListeners.size(); i++) {
            changeListeners.get(i).onValueChange(this, value, fromUser);
        }
    }

    public interface OnChangeListener {
        void onValueChange(Slider slider, float value, boolean fromUser);
    }

    public interface OnSliderTouchListener {
        void onStartTrackingTouch(Slider slider);

        void onStopTrackingTouch(Slider slider);
    }
}
