package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// A single dot just inside the dial's ring at 12, plus a small hub.
public class NothingWideSecHand extends View {
    public int color = Color.RED;
    public float scale = 1.0f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NothingWideSecHand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float cx = getWidth() / 2.0f;
        final float cy = getHeight() / 2.0f;
        final float r = Math.min(cx, cy) * 0.8f * scale;

        paint.setColor(color);
        canvas.drawCircle(cx, cy - r * 0.86f, r * 0.06f, paint);
        canvas.drawCircle(cx, cy, r * 0.04f, paint);
    }
}
