package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// Second hand of the sector pie: a thin line pointing at 12 with a dot at its tip and a hub.
public class SectorPieSecHand extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SectorPieSecHand(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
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

        paint.setStrokeWidth(r * 0.02f);
        canvas.drawLine(cx, cy + r * 0.12f, cx, cy - r * 0.8f, paint);
        canvas.drawCircle(cx, cy - r * 0.8f, r * 0.045f, paint);
        canvas.drawCircle(cx, cy, r * 0.05f, paint);
    }
}
