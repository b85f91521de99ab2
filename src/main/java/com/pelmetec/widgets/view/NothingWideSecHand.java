/*
 * Draws the seconds dot at 12 and a hub, setting the paint from the inherited color field on every
 * draw.
 */
package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

// A single dot just inside the dial's ring at 12, plus a small hub.
public class NothingWideSecHand extends ScaledHand {
    public NothingWideSecHand(Context context, AttributeSet attrs) {
        super(context, attrs, 0.8f, Color.RED);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float cx = getWidth() / 2.0f;
        final float cy = getHeight() / 2.0f;
        // Half the shorter side scaled by the inherited reach and scale fields.
        final float r = Math.min(cx, cy) * reach * scale;

        paint.setColor(color);
        // The dot is centred 0.86r above the centre.
        canvas.drawCircle(cx, cy - r * 0.86f, r * 0.06f, paint);
        canvas.drawCircle(cx, cy, r * 0.04f, paint);
    }
}
