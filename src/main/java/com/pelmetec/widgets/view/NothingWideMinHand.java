package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// Slimmer, longer rounded bar from the centre to 12.
public class NothingWideMinHand extends View {
    public int color = Color.WHITE;
    public float scale = 1.0f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NothingWideMinHand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float cx = getWidth() / 2.0f;
        final float cy = getHeight() / 2.0f;
        final float r = Math.min(cx, cy) * 0.8f * scale;
        final float half = r * 0.05f;

        paint.setColor(color);
        canvas.drawRoundRect(cx - half, cy - r * 0.82f, cx + half, cy + half, half, half, paint);
    }
}
