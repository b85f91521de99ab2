/*
 * Draws a one-colour pilot face from state set by configure and the view size. The minute track
 * goes first at reduced alpha, then the alpha is restored and each of the twelve hour positions
 * gets exactly one mark: a numeral, the triangle at 12, or a bar.
 */
package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

// Open pilot face in one colour: bold hour bars with a triangle at 12, numerals 3, 6, 9 and 12 in
// place of their bars when numerals is set, and a minute track when minuteTicks is set.
public class PilotBold2Dial extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path triangle = new Path();
    /**
     * White until configure is called.
     */
    private int color = Color.WHITE;
    private boolean numerals;
    private boolean minuteTicks;

    public PilotBold2Dial(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }

    public void configure(int color, boolean numerals, boolean minuteTicks) {
        this.color = color;
        this.numerals = numerals;
        this.minuteTicks = minuteTicks;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float cx = getWidth() / 2.0f;
        final float cy = getHeight() / 2.0f;
        final float r = Math.min(cx, cy);

        paint.setColor(color);
        if (minuteTicks) {
            // Set after setColor, which replaces the alpha; restoring 255 afterwards keeps the
            // hour marks opaque whatever alpha the colour holds.
            paint.setAlpha(140);
            paint.setStrokeWidth(r * 0.015f);
            for (int i = 0; i < 60; i++) {
                // Multiples of five are left to the hour loop below.
                if (i % 5 == 0) continue;
                double a = Math.toRadians(i * 6);
                float sin = (float) Math.sin(a);
                float cos = (float) Math.cos(a);
                canvas.drawLine(cx + sin * r * 0.9f, cy - cos * r * 0.9f,
                    cx + sin * r * 0.97f, cy - cos * r * 0.97f, paint);
            }
            paint.setAlpha(255);
        }

        // The default fill style means this width affects only the bars; text and triangle are
        // drawn filled.
        paint.setStrokeWidth(r * 0.06f);
        paint.setTextSize(r * 0.3f);
        for (int i = 0; i < 12; i++) {
            double a = Math.toRadians(i * 30);
            float sin = (float) Math.sin(a);
            float cos = (float) Math.cos(a);
            // i % 3 == 0 picks 0, 3, 6 and 9, and 0 is labelled 12; with numerals off, 0 falls
            // through to the triangle and 3, 6 and 9 to bars.
            if (numerals && i % 3 == 0) {
                canvas.drawText(String.valueOf(i == 0 ? 12 : i), cx + sin * r * 0.74f,
                    cy - cos * r * 0.74f - (paint.ascent() + paint.descent()) / 2, paint);
            } else if (i == 0) {
                triangle.reset();
                // The triangle's base is 0.18r wide at 0.95r and its tip points inward to 0.72r.
                triangle.moveTo(cx - r * 0.09f, cy - r * 0.95f);
                triangle.lineTo(cx + r * 0.09f, cy - r * 0.95f);
                triangle.lineTo(cx, cy - r * 0.72f);
                triangle.close();
                canvas.drawPath(triangle, paint);
            } else {
                // Bars run from 0.74r to 0.92r.
                canvas.drawLine(cx + sin * r * 0.74f, cy - cos * r * 0.74f,
                    cx + sin * r * 0.92f, cy - cos * r * 0.92f, paint);
            }
        }
    }
}
