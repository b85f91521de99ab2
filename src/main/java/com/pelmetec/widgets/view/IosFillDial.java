/*
 * Draws a wide clock face in one pass: the rounded background, then the tick ring, then either
 * nothing more (style -1) or the numerals, then the weekday and day of the month once setTime has
 * supplied a calendar. The colour and style fields are read on every draw, so a change shows after
 * the next invalidate. accentPaint takes accentColor only in the constructor, so a later change to
 * accentColor reaches the weekday only if accentPaint's colour is set too.
 */
package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;

// Wide filled face: a rounded background, a round clock face in the middle (ticks for style -1,
// numerals for any other style) and, when a time is set, the weekday on the left and the day of
// the month on the right.
public class IosFillDial extends View {
    public int primaryColor = Color.BLACK;
    public int accentColor = Color.RED;
    public int fadedColor = Color.GRAY;
    public int backgroundColor = Color.WHITE;
    /**
     * -1 draws hour ticks and no numerals; any other value draws numerals and no hour ticks.
     */
    public int style = -1;

    public final Paint accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until setTime is called; while null, no date text is drawn.
     */
    private Calendar calendar;

    public IosFillDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        accentPaint.setColor(accentColor);
        accentPaint.setTextAlign(Paint.Align.CENTER);
        accentPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }

    public void setTime(Calendar calendar) {
        this.calendar = calendar;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float w = getWidth();
        final float h = getHeight();
        final float cx = w / 2.0f;
        final float cy = h / 2.0f;
        // For a 400 x 200 view: cx 200, cy 100, r = 100 * 0.9 = 90.
        final float r = Math.min(cx, cy) * 0.9f;

        paint.setColor(backgroundColor);
        // The corner radius is 22% of the shorter side, so 44 for a 400 x 200 view.
        canvas.drawRoundRect(0, 0, w, h, Math.min(w, h) * 0.22f, Math.min(w, h) * 0.22f, paint);

        for (int i = 0; i < 60; i++) {
            boolean hour = i % 5 == 0;
            if (hour && style != -1) continue;
            // Angles run clockwise from 12, so x adds sin and y subtracts cos because screen y
            // grows downward; i = 15 gives 90 degrees, sin 1, cos 0, the 3 o'clock point.
            double a = Math.toRadians(i * 6);
            float sin = (float) Math.sin(a);
            float cos = (float) Math.cos(a);
            float inner = hour ? 0.82f : 0.9f;
            paint.setColor(hour ? primaryColor : fadedColor);
            paint.setStrokeWidth(r * (hour ? 0.035f : 0.015f));
            canvas.drawLine(cx + sin * r * inner, cy - cos * r * inner,
                cx + sin * r * 0.97f, cy - cos * r * 0.97f, paint);
        }
        if (style != -1) {
            paint.setColor(primaryColor);
            paint.setTextSize(r * 0.22f);
            for (int i = 1; i <= 12; i++) {
                double a = Math.toRadians(i * 30);
                // Subtracting half of ascent plus descent (ascent is negative) centres each
                // numeral vertically on its point at 0.7r.
                canvas.drawText(String.valueOf(i), cx + (float) Math.sin(a) * r * 0.7f,
                    cy - (float) Math.cos(a) * r * 0.7f - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }

        if (calendar != null) {
            // The middle of the strip between the view's edge and the face: with cx 200 and r 90
            // the strip is 110 wide, so the weekday is centred at x 55 and the day at 345.
            final float side = (cx - r) / 2;
            // Both date texts are sized from the view height, not from r.
            accentPaint.setTextSize(h * 0.2f);
            canvas.drawText(DateFormat.format("EEE", calendar).toString().toUpperCase(Locale.getDefault()),
                side, cy - (accentPaint.ascent() + accentPaint.descent()) / 2, accentPaint);
            paint.setColor(primaryColor);
            paint.setTextSize(h * 0.3f);
            canvas.drawText(DateFormat.format("d", calendar).toString(),
                w - side, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
