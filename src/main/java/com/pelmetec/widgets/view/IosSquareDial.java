package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

// Square iOS face: the round face's captions on a rounded square, with ticks and numerals pushed
// out towards its edges.
public class IosSquareDial extends IosRoundDial {
    public IosSquareDial(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void drawDial(Canvas canvas, float cx, float cy, float r) {
        paint.setColor(faceColor);
        canvas.drawRoundRect(cx - r, cy - r, cx + r, cy + r, r * 0.45f, r * 0.45f, paint);

        paint.setColor(foregroundColor);
        for (int i = 0; i < 60; i++) {
            boolean hour = i % 5 == 0;
            double a = Math.toRadians(i * 6);
            float sin = (float) Math.sin(a);
            float cos = (float) Math.cos(a);
            // Distance from the centre to the square's edge along this direction, capped so the
            // ticks stay clear of the rounded corners.
            float edge = Math.min(1.0f / Math.max(Math.abs(sin), Math.abs(cos)), 1.22f);
            float outer = r * 0.9f * edge;
            float inner = outer - r * (hour ? 0.1f : 0.05f);
            paint.setAlpha(hour ? 255 : 120);
            paint.setStrokeWidth(r * (hour ? 0.025f : 0.012f));
            canvas.drawLine(cx + sin * inner, cy - cos * inner, cx + sin * outer, cy - cos * outer, paint);
        }
        paint.setAlpha(255);
        paint.setTextSize(r * 0.2f);
        for (int i = 1; i <= 12; i++) {
            double a = Math.toRadians(i * 30);
            float sin = (float) Math.sin(a);
            float cos = (float) Math.cos(a);
            float d = r * 0.68f * Math.min(1.0f / Math.max(Math.abs(sin), Math.abs(cos)), 1.2f);
            canvas.drawText(String.valueOf(i), cx + sin * d,
                cy - cos * d - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
