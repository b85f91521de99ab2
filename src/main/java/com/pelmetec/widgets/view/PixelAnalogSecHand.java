/*
 * Draws the second hand upright at 12 with a round cap set once, applying the inherited color
 * field to the paint on every draw.
 */
package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

// Thin line to 12 with a short tail, over a round hub.
public class PixelAnalogSecHand extends ScaledHand {
    public PixelAnalogSecHand(Context context, AttributeSet attrs) {
        super(context, attrs, 0.9f, Color.RED);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float cx = getWidth() / 2.0f;
        final float cy = getHeight() / 2.0f;
        // Half the shorter side scaled by the inherited reach and scale fields.
        final float r = Math.min(cx, cy) * reach * scale;

        paint.setColor(color);
        paint.setStrokeWidth(r * 0.02f);
        // A tail 0.15r below the centre and a tip 0.92r above it, stroked at 0.02r.
        canvas.drawLine(cx, cy + r * 0.15f, cx, cy - r * 0.92f, paint);
        canvas.drawCircle(cx, cy, r * 0.05f, paint);
    }
}
