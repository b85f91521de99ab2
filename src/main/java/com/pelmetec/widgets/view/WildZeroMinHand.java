package com.pelmetec.widgets.view;

import android.content.Context;
import android.util.AttributeSet;

// Long rounded bar pointing at 12: the hour hand, narrower and longer.
public class WildZeroMinHand extends WildZeroHourHand {
    public WildZeroMinHand(Context context, AttributeSet attrs) {
        super(context, attrs, 0.05f, 0.8f);
    }
}
