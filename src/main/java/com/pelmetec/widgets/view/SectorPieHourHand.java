package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

// Hour hand of the sector pie: a wide, short pie slice pointing at 12.
public class SectorPieHourHand extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public SectorPieHourHand(Context context, AttributeSet attrs) {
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
        final float len = Math.min(cx, cy) * 0.55f;

        // Angles run clockwise from 3 o'clock, so -90 is 12; the slice spans 30 degrees around it.
        oval.set(cx - len, cy - len, cx + len, cy + len);
        canvas.drawArc(oval, -105, 30, true, paint);
        canvas.drawCircle(cx, cy, len * 0.14f, paint);
    }
}
