package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// Sector-pie face: a container disc with minute ticks in the shade and hour dots in the primary.
// The time itself is shown by the wedge-shaped hands drawn over it.
public class SectorPieDial extends View {
    public final Paint primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint containerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SectorPieDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        primaryPaint.setColor(Color.WHITE);
        shadePaint.setColor(Color.GRAY);
        containerPaint.setColor(Color.DKGRAY);
        shadePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float cx = getWidth() / 2.0f;
        final float cy = getHeight() / 2.0f;
        final float r = Math.min(cx, cy);

        canvas.drawCircle(cx, cy, r, containerPaint);

        // Sixty ticks on the rim, skipping the hour positions, which get a dot instead.
        shadePaint.setStrokeWidth(r * 0.025f);
        for (int i = 0; i < 60; i++) {
            if (i % 5 == 0) continue;
            double a = Math.toRadians(i * 6);
            float sin = (float) Math.sin(a);
            float cos = (float) Math.cos(a);
            canvas.drawLine(cx + sin * r * 0.84f, cy - cos * r * 0.84f,
                cx + sin * r * 0.9f, cy - cos * r * 0.9f, shadePaint);
        }
        for (int i = 0; i < 12; i++) {
            double a = Math.toRadians(i * 30);
            float dot = (i % 3 == 0) ? r * 0.06f : r * 0.04f;
            canvas.drawCircle(cx + (float) Math.sin(a) * r * 0.87f,
                cy - (float) Math.cos(a) * r * 0.87f, dot, primaryPaint);
        }
        canvas.drawCircle(cx, cy, r * 0.1f, shadePaint);
    }
}
