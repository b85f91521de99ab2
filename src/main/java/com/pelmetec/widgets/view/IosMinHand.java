package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// iOS-style minute hand pointing at 12: a thin stem from the hub, then a wider rounded bar.
public class IosMinHand extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float scale = 1.0f;

    public IosMinHand(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
    }

    public void setColorAndScale(int color, float scale) {
        paint.setColor(color);
        this.scale = scale;
        invalidate();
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
        canvas.drawRoundRect(cx - bar, cy - r * 0.82f, cx + bar, cy - r * 0.12f, bar, bar, paint);
        canvas.drawCircle(cx, cy, r * 0.05f, paint);
    }
}
