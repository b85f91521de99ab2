package com.pelmetec.widgets.view;

import android.content.Context;
import android.util.AttributeSet;

// Slimmer, longer rounded bar from the centre to 12.
public class NothingWideMinHand extends BarHand {
    public NothingWideMinHand(Context context, AttributeSet attrs) {
        super(context, attrs, 0.8f, 0.05f, 0.82f);
    }
}
