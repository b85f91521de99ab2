package com.pelmetec.widgets.view;

import android.content.Context;
import android.util.AttributeSet;

// iOS-style minute hand: the hour hand with a longer bar.
public class IosMinHand extends IosHourHand {
    public IosMinHand(Context context, AttributeSet attrs) {
        super(context, attrs, 0.82f);
    }
}
