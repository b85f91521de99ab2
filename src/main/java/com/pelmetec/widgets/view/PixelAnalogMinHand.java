package com.pelmetec.widgets.view;

import android.content.Context;
import android.util.AttributeSet;

// Long rounded bar from the centre to 12.
public class PixelAnalogMinHand extends BarHand {
    public PixelAnalogMinHand(Context context, AttributeSet attrs) {
        super(context, attrs, 0.9f, 0.045f, 0.85f);
    }
}
