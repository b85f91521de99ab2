/*
 * Draws the wild zero second hand pointing at 12 from the view's centre, with all sizes scaled by
 * r.
 */
package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

// Thin line pointing at 12 with a short tail, a ring near the tip and a hub.
public class WildZeroSecHand extends ColorHand {
    public WildZeroSecHand(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float cx = getWidth() / 2.0f;
        final float cy = getHeight() / 2.0f;
        final float r = Math.min(cx, cy);

        // drawLine ignores the style, so FILL matters only for the hub. The ring then reuses the
        // 0.02r stroke width and spans 0.70r to 0.84r above the centre, so it meets the tip of the
        // line.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(r * 0.02f);
        canvas.drawLine(cx, cy + r * 0.15f, cx, cy - r * 0.7f, paint);
        canvas.drawCircle(cx, cy, r * 0.045f, paint);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy - r * 0.77f, r * 0.07f, paint);
    }
}
