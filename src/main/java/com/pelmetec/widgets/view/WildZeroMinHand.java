package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// Long rounded bar pointing at 12.
public class WildZeroMinHand extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WildZeroMinHand(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setProps(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float cx = getWidth() / 2.0f;
        final float cy = getHeight() / 2.0f;
        final float r = Math.min(cx, cy);
        final float half = r * 0.05f;

        canvas.drawRoundRect(cx - half, cy - r * 0.8f, cx + half, cy + half, half, half, paint);
    }
}
