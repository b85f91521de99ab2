package com.pelmetec.widgets.view;

import android.content.Context;
import android.util.AttributeSet;

// Minute hand of the sector pie: a long, narrow pie slice pointing at 12.
public class SectorPieMinHand extends SectorPieHourHand {
    public SectorPieMinHand(Context context, AttributeSet attrs) {
        super(context, attrs, 0.85f, 12, 0.08f);
    }
}
