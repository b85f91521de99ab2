package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

// Round iOS face: a filled disc with minute ticks and the numerals 1 to 12, plus an optional city
// caption above the centre and its zone offset below.
public class IosRoundDial extends View {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int foregroundColor = Color.BLACK;
    int faceColor = Color.WHITE;
    private String label = "";
    private String zone = "";

    public IosRoundDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }

    // foregroundColor draws ticks, numerals and captions (the renderer gives the hands the same
    // colour); faceColor fills the disc.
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

        drawDial(canvas, cx, cy, r);

        paint.setTextSize(r * 0.13f);
        canvas.drawText(label, cx, cy - r * 0.25f, paint);
        paint.setAlpha(170);
        canvas.drawText(zone, cx, cy + r * 0.25f - paint.ascent(), paint);
        paint.setAlpha(255);
    }

    // The face with its ticks and numerals, leaving the paint in the foreground colour.
    void drawDial(Canvas canvas, float cx, float cy, float r) {
        paint.setColor(faceColor);
        canvas.drawCircle(cx, cy, r, paint);

        paint.setColor(foregroundColor);
        for (int i = 0; i < 60; i++) {
            boolean hour = i % 5 == 0;
            double a = Math.toRadians(i * 6);
            float sin = (float) Math.sin(a);
            float cos = (float) Math.cos(a);
            float inner = hour ? 0.83f : 0.87f;
            paint.setAlpha(hour ? 255 : 120);
            paint.setStrokeWidth(r * (hour ? 0.025f : 0.012f));
            canvas.drawLine(cx + sin * r * inner, cy - cos * r * inner,
                cx + sin * r * 0.92f, cy - cos * r * 0.92f, paint);
        }
        paint.setAlpha(255);
        paint.setTextSize(r * 0.2f);
        for (int i = 1; i <= 12; i++) {
            double a = Math.toRadians(i * 30);
            canvas.drawText(String.valueOf(i), cx + (float) Math.sin(a) * r * 0.66f,
                cy - (float) Math.cos(a) * r * 0.66f - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
