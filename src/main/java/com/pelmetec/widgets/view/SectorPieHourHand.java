package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

// Hour hand of the sector pie: a wide, short pie slice pointing at 12.
public class SectorPieHourHand extends ColorHand {
    private final RectF oval = new RectF();
    // The slice's radius as a fraction of the view's, its angle in degrees, and the hub's radius
    // as a fraction of the slice's.
    private final float length;
    private final float sweep;
    private final float hub;

    public SectorPieHourHand(Context context, AttributeSet attrs) {
        this(context, attrs, 0.55f, 30, 0.14f);
    }

    SectorPieHourHand(Context context, AttributeSet attrs, float length, float sweep, float hub) {
        super(context, attrs);
        this.length = length;
        this.sweep = sweep;
        this.hub = hub;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float cx = getWidth() / 2.0f;
        final float cy = getHeight() / 2.0f;
        final float len = Math.min(cx, cy) * length;

        // Angles run clockwise from 3 o'clock, so -90 is 12; the slice is centred on it.
        oval.set(cx - len, cy - len, cx + len, cy + len);
        canvas.drawArc(oval, -90 - sweep / 2, sweep, true, paint);
        canvas.drawCircle(cx, cy, len * hub, paint);
    }
}
