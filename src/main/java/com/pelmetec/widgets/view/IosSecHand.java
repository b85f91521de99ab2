/*
 * Draws the second hand upright, pointing at 12, in the inherited paint, which starts red and gets
 * its round cap once here.
 */
package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

// iOS-style second hand pointing at 12: a hairline with a short tail over a small hub.
public class IosSecHand extends IosHand {
    public IosSecHand(Context context, AttributeSet attrs) {
        super(context, attrs, Color.RED);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float cx = getWidth() / 2.0f;
        final float cy = getHeight() / 2.0f;
        // scale comes from setColorAndScale; 0.5 halves every length and width below.
        final float r = Math.min(cx, cy) * scale;

        paint.setStrokeWidth(r * 0.015f);
        // From 0.18r below the centre (the tail) to 0.9r above it.
        canvas.drawLine(cx, cy + r * 0.18f, cx, cy - r * 0.9f, paint);
        canvas.drawCircle(cx, cy, r * 0.035f, paint);
    }
}
