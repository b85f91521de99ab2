/*
 * Draws a filled pilot face from state set by configure and setTime, in order: background disc,
 * tick ring, accent numerals, then the date window. The calendar is taken at construction, so
 * until setTime is called the window shows that day and does not advance on its own. The day
 * number is drawn in the background colour on the accent box.
 */
package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

// Filled pilot face: a background disc, minute track and bold hour bars in the primary colour,
// inner numerals in the accent when numerals is set, and a date window at 3 o'clock when showDate
// is set.
public class PilotBoldDial extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int primaryColor = Color.WHITE;
    private int accentColor = Color.LTGRAY;
    private int backgroundColor = Color.BLACK;
    private boolean numerals;
    private boolean showDate = true;
    /**
     * The construction-time calendar; replaced by each setTime.
     */
    private Calendar calendar = Calendar.getInstance();

    public PilotBoldDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }

    public void configure(int primaryColor, int accentColor, int backgroundColor, boolean numerals, boolean showDate) {
        this.primaryColor = primaryColor;
        this.accentColor = accentColor;
        this.backgroundColor = backgroundColor;
        this.numerals = numerals;
        this.showDate = showDate;
        invalidate();
    }

    public void setTime(Calendar calendar) {
        this.calendar = calendar;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float cx = getWidth() / 2.0f;
        final float cy = getHeight() / 2.0f;
        final float r = Math.min(cx, cy);

        paint.setColor(backgroundColor);
        canvas.drawCircle(cx, cy, r, paint);

        paint.setColor(primaryColor);
        for (int i = 0; i < 60; i++) {
            boolean hour = i % 5 == 0;
            double a = Math.toRadians(i * 6);
            float sin = (float) Math.sin(a);
            float cos = (float) Math.cos(a);
            // Hour bars run from 0.76r to 0.92r at 0.06r wide, minute ticks from 0.88r to 0.92r at
            // 0.015r.
            float inner = hour ? 0.76f : 0.88f;
            paint.setStrokeWidth(r * (hour ? 0.06f : 0.015f));
            canvas.drawLine(cx + sin * r * inner, cy - cos * r * inner,
                cx + sin * r * 0.92f, cy - cos * r * 0.92f, paint);
        }

        // Set before the numerals check, so the date box is in the accent colour even when
        // numerals are off.
        paint.setColor(accentColor);
        if (numerals) {
            paint.setTextSize(r * 0.16f);
            for (int i = 1; i <= 12; i++) {
                // The 3 numeral would sit at 0.58r, inside the date window centred at 0.55r, so it
                // is dropped while the date shows.
                if (showDate && i == 3) continue;
                double a = Math.toRadians(i * 30);
                canvas.drawText(String.valueOf(i), cx + (float) Math.sin(a) * r * 0.58f,
                    cy - (float) Math.cos(a) * r * 0.58f - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }
        if (showDate) {
            // The window is centred 0.55r right of the centre and is 0.26r by 0.2r; for r 100 it
            // spans cx + 42 to cx + 68.
            final float x = cx + r * 0.55f;
            canvas.drawRoundRect(x - r * 0.13f, cy - r * 0.1f, x + r * 0.13f, cy + r * 0.1f,
                r * 0.04f, r * 0.04f, paint);
            paint.setColor(backgroundColor);
            // Forces the day number opaque whatever alpha backgroundColor holds.
            paint.setAlpha(255);
            paint.setTextSize(r * 0.13f);
            // The plain day of the month, one or two digits, without padding.
            canvas.drawText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), x,
                cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
