package com.pelmetec.widgets.view;

import android.content.Context;
import android.util.AttributeSet;

// Thick, short rounded bar from the centre to 12.
public class NothingWideHourHand extends BarHand {
    public NothingWideHourHand(Context context, AttributeSet attrs) {
        super(context, attrs, 0.8f, 0.08f, 0.5f);
    }
}
