package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// Wide rounded bar from the centre to 12; the alternate form is the same bar drawn hollow.
public class PixelAnalogHourHand extends View {
    public int color = Color.WHITE;
    public boolean alternate;
    public float scale = 1.0f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PixelAnalogHourHand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float cx = getWidth() / 2.0f;
        final float cy = getHeight() / 2.0f;
        final float r = Math.min(cx, cy) * 0.9f * scale;
        final float half = r * 0.07f;

        paint.setColor(color);
        paint.setStyle(alternate ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(r * 0.03f);
        canvas.drawRoundRect(cx - half, cy - r * 0.55f, cx + half, cy + half, half, half, paint);
    }
}
