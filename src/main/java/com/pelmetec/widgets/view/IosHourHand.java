package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

// iOS-style hour hand pointing at 12: a thin stem from the hub, then a wider rounded bar.
public class IosHourHand extends IosHand {
    // How far the bar reaches, as a fraction of the radius.
    private final float length;

    public IosHourHand(Context context, AttributeSet attrs) {
        this(context, attrs, 0.5f);
    }

    IosHourHand(Context context, AttributeSet attrs, float length) {
        super(context, attrs, Color.BLACK);
        this.length = length;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float cx = getWidth() / 2.0f;
        final float cy = getHeight() / 2.0f;
        final float r = Math.min(cx, cy) * scale;
        final float stem = r * 0.015f;
        final float bar = r * 0.035f;

        canvas.drawRect(cx - stem, cy - r * 0.15f, cx + stem, cy, paint);
        canvas.drawRoundRect(cx - bar, cy - r * length, cx + bar, cy - r * 0.12f, bar, bar, paint);
        canvas.drawCircle(cx, cy, r * 0.05f, paint);
    }
}
