package com.pelmetec.widgets.view;

import android.content.Context;
import android.util.AttributeSet;

// Wide rounded bar from the centre to 12; the renderer sets alternate for the hollow form.
public class PixelAnalogHourHand extends BarHand {
    public PixelAnalogHourHand(Context context, AttributeSet attrs) {
        super(context, attrs, 0.9f, 0.07f, 0.55f);
    }
}
