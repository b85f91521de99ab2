package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

// Second hand of the sector pie: a thin line pointing at 12 with a dot at its tip and a hub.
public class SectorPieSecHand extends ColorHand {
    public SectorPieSecHand(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float cx = getWidth() / 2.0f;
        final float cy = getHeight() / 2.0f;
        final float r = Math.min(cx, cy);

        paint.setStrokeWidth(r * 0.02f);
        canvas.drawLine(cx, cy + r * 0.12f, cx, cy - r * 0.8f, paint);
        canvas.drawCircle(cx, cy - r * 0.8f, r * 0.045f, paint);
        canvas.drawCircle(cx, cy, r * 0.05f, paint);
    }
}
