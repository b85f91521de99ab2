/*
 * Draws an hour hand as a rounded bar from the centre up toward 12. The package constructor lets a
 * subclass change the bar's width and length.
 */
package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

// Short, wide rounded bar pointing at 12.
public class WildZeroHourHand extends ColorHand {
    // Half the bar's width and its length, as fractions of the radius.
    private final float halfWidth;
    private final float length;

    public WildZeroHourHand(Context context, AttributeSet attrs) {
        this(context, attrs, 0.07f, 0.5f);
    }

    WildZeroHourHand(Context context, AttributeSet attrs, float halfWidth, float length) {
        super(context, attrs);
        this.halfWidth = halfWidth;
        this.length = length;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float cx = getWidth() / 2.0f;
        final float cy = getHeight() / 2.0f;
        final float r = Math.min(cx, cy);
        final float half = r * halfWidth;

        // With r at 100 and the default values, the bar is 14 wide and runs from 50 above the
        // centre to 7 below it. Its corner radius of half the width makes both ends round.
        canvas.drawRoundRect(cx - half, cy - r * length, cx + half, cy + half, half, half, paint);
    }
}
