package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

// The nothing wide and pixel analog hour and minute hands: a rounded bar from the centre to 12,
// halfWidth of the hand's radius either side and length of it long; alternate draws it hollow.
public abstract class BarHand extends ScaledHand {
    public boolean alternate;

    private final float halfWidth;
    private final float length;

    BarHand(Context context, AttributeSet attrs, float reach, float halfWidth, float length) {
        super(context, attrs, reach, Color.WHITE);
        this.halfWidth = halfWidth;
        this.length = length;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float cx = getWidth() / 2.0f;
        final float cy = getHeight() / 2.0f;
        final float r = Math.min(cx, cy) * reach * scale;
        final float half = r * halfWidth;

        paint.setColor(color);
        paint.setStyle(alternate ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(r * 0.03f);
        canvas.drawRoundRect(cx - half, cy - r * length, cx + half, cy + half, half, half, paint);
    }
}
