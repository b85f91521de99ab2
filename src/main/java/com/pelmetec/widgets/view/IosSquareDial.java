package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

// Square iOS face: a rounded square with ticks and numerals pushed out towards its edges, plus an
// optional city caption above the centre and its zone offset below.
public class IosSquareDial extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int foregroundColor = Color.BLACK;
    private int faceColor = Color.WHITE;
    private String label = "";
    private String zone = "";

    public IosSquareDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }

    // Same arguments as IosRoundDial.configure.
    public void configure(int foregroundColor, int faceColor, String label, String zone) {
        this.foregroundColor = foregroundColor;
        this.faceColor = faceColor;
        this.label = label;
        this.zone = zone;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float cx = getWidth() / 2.0f;
        final float cy = getHeight() / 2.0f;
        final float r = Math.min(cx, cy);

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

        paint.setTextSize(r * 0.13f);
        canvas.drawText(label, cx, cy - r * 0.25f, paint);
        paint.setAlpha(170);
        canvas.drawText(zone, cx, cy + r * 0.25f - paint.ascent(), paint);
        paint.setAlpha(255);
    }
}
